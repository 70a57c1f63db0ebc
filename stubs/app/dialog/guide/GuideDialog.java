// Stand-in for the base dialog of the guide/info dialog library (not served): an AlertDialog with a coloured
// top band (optional top title), a title, a message, an optional "don't show again" box and an OK button.
package app.dialog.guide;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public abstract class GuideDialog<T extends GuideDialog<T>> {

    static final String PREFS = "guide_dialogs", NOT_SHOW_AGAIN = "not_show_again_";

    final Context context;
    private final int theme;
    private int topColor = Color.DKGRAY, topTitleColor = Color.WHITE;
    private CharSequence topTitle, title, message;
    private boolean cancelable = true;
    private Bundle savedState;
    int notShowAgainId = -1;
    boolean notShowAgainChecked;
    Integer confirmColor;

    GuideDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTopColorResource(int colorRes) {
        topColor = ContextCompat.getColor(context, colorRes);
        return self();
    }

    public T setTopTitle(CharSequence text) {
        topTitle = text;
        return self();
    }

    public T setTopTitleColor(int color) {
        topTitleColor = color;
        return self();
    }

    public T setTitle(int textRes) {
        title = context.getString(textRes);
        return self();
    }

    public T setMessage(CharSequence text) {
        message = text;
        return self();
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return self();
    }

    /** The stand-in keeps no state for the handler; the dialog shows as without one. */
    public T setSaveStateHandler(int id, QuoteStyleConfig handler) {
        return self();
    }

    /** A state saved with this dialog's "don't show again" choice brings that choice back. */
    public T setSavedInstanceState(Bundle state) {
        savedState = state;
        return self();
    }

    /** Shows the dialog, unless the user ticked "don't show again" for its id before; returns it (or null). */
    public AlertDialog show() {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (notShowAgainId >= 0 && prefs.getBoolean(NOT_SHOW_AGAIN + notShowAgainId, false)) return null;
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView top = new TextView(context);
        top.setBackgroundColor(topColor);
        top.setTextColor(topTitleColor);
        top.setText(topTitle);
        top.setPadding(pad, pad, pad, pad);
        content.addView(top);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(18);
        titleView.setPadding(pad, pad, pad, 0);
        content.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(pad, pad / 2, pad, pad / 2);
        content.addView(messageView);
        final CheckBox notShowAgain = new CheckBox(context);
        if (notShowAgainId >= 0) {
            notShowAgain.setText("Don't show again");
            notShowAgain.setChecked(savedState != null
                    ? savedState.getBoolean(NOT_SHOW_AGAIN + notShowAgainId, notShowAgainChecked) : notShowAgainChecked);
            content.addView(notShowAgain);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        AlertDialog dialog = new AlertDialog.Builder(context, theme)
                .setView(scroll)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (notShowAgainId >= 0 && notShowAgain.isChecked())
                            prefs.edit().putBoolean(NOT_SHOW_AGAIN + notShowAgainId, true).apply();
                    }
                })
                .create();
        dialog.show();
        if (confirmColor != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(confirmColor);
        return dialog;
    }
}
