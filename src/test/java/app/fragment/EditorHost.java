/*
 * Static helpers for Robolectric tests of the card editor. open builds MainActivity with the same
 * extras a card tap sends; the other helpers click, type, touch and draw the way a user and the
 * screen would. Most helpers idle the main looper after acting, so fragment commits and posted
 * work are done before the caller asserts. addText is where most tests start: it opens the text
 * input, types, adds, closes the help dialog and returns the style panel.
 */
package app.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.AppUrls;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.List;

/** Opens the card editor as a card tap does and drives it as a user does. */
public final class EditorHost {

    /** The editor as a card tap opens it. */
    public static MainActivity open(int position, String type, String path) {
        // Both name extras carry the type, and both path extras carry the path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ExtraKeys.categoryPositionKey, position)
                .putExtra(ExtraKeys.categoryNameKey, type)
                .putExtra(ExtraKeys.onlyNameKey, type)
                .putExtra(ExtraKeys.invitationSelectKey, path)
                .putExtra(ExtraKeys.uriSelectKey, path); // read only for Profile_Picture
        // setup takes the activity through create, start and resume, and makes it visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work the activity posted while starting.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The first preset greeting card. */
    public static MainActivity openCard() {
        // Position 0, the greeting card type and the first preset image path.
        return open(0, "greeting_cardss", AppUrls.independenceImages().get(0));
    }

    public static View view(MainActivity activity, String tag) {
        // Throws a NullPointerException when no fragment has that tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Add-text button, type, Add; closes the help dialog that Add shows. Returns the style panel. */
    public static TextEditorFragment addText(MainActivity activity, String text) {
        activity.findViewById(R.id.btnaddtext).performClick();
        // Lets the input fragment, tagged text_fragment, commit before it is looked up.
        ShadowLooper.idleMainLooper();
        View input = view(activity, "text_fragment");
        ((EditText) input.findViewById(R.id.__et_txt)).setText(text);
        input.findViewById(R.id.__txt_add__).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is taken to be the help dialog that Add shows; it is dismissed so the
        // panel underneath can be used.
        ShadowDialog.getLatestDialog().dismiss();
        // The style panel is the fragment tagged fragment; the cast fails for any other type.
        return (TextEditorFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are the same instant and the meta state is zero. dispatchTouchEvent
        // makes the view's listeners run as they would for a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // One idle after the up, so click handlers posted by the view run before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a colour slider or seek bar at that fraction of its width. */
    public static void slide(View slider, float fraction) {
        // Example: fraction 0.5 on a 300 px slider taps at x 150, halfway down its height.
        tap(slider, slider.getWidth() * fraction, slider.getHeight() / 2f);
    }

    /** Picks the item with that title in the popup menu shown last. */
    public static void pick(String title) {
        // getLatestPopupWindow returns the popup shown last in the app; its content view holds the
        // menu's rows.
        ViewGroup list = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every TextView whose text equals the title is clicked. If none matches, nothing is
            // clicked and no error is raised.
            if (list.getChildAt(i) instanceof TextView && title.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** One frame of the screen: each text view places its box and handles as it draws. */
    public static void draw(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the activity must already be laid out.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The bitmaps a view draws, as Robolectric's canvas describes them, after the canvas's own. */
    public static List<String> drawnBitmaps(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // visualize gives one line per drawing call; the first line describes the canvas's own
        // bitmap and is dropped.
        List<String> lines = Arrays.asList(ShadowCanvas.visualize(canvas).split("\n"));
        // An empty list means the view drew no bitmaps.
        return lines.subList(1, lines.size());
    }
}
