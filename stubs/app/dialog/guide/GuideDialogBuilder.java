// Stand-in for the info dialog of the guide/info dialog library (not served): the GuideDialog with the
// "don't show again" option kept per dialog id, and a colourable OK button.
package app.dialog.guide;

import android.content.Context;

public class GuideDialogBuilder extends GuideDialog<GuideDialogBuilder> {

    public GuideDialogBuilder(Context context) {
        super(context, 0);
    }

    public GuideDialogBuilder(Context context, int themeRes) {
        super(context, themeRes);
    }

    /** Offers "don't show again" for this dialog id; once confirmed ticked, show() skips the dialog. */
    public GuideDialogBuilder setSavedStateId(int dialogId) {
        notShowAgainId = dialogId;
        return this;
    }

    public GuideDialogBuilder setNotShowAgainChecked(boolean checked) {
        notShowAgainChecked = checked;
        return this;
    }

    public GuideDialogBuilder setConfirmButtonColor(int color) {
        confirmColor = color;
        return this;
    }
}
