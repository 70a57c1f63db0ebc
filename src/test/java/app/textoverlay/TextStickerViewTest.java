/*
 * Robolectric tests for touch handling of TextStickerView inside the editor card. A drag moves a
 * text, a tap selects its slot and shows the style panel, the corner handle scales and rotates,
 * the cancel handle empties the text and records its slot, and a tap outside deselects. Hit points
 * come from the view's private rects, read by reflection. Those rects hold current coordinates
 * only after a draw, so each step draws before it touches.
 */
package app.textoverlay;

import static app.fragment.EditorHost.*;
import static org.junit.Assert.*;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Legacy graphics measures text 0 wide: each box is its padding by its line height, handles on its corners. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerViewTest {

    /**
     * A single MOVE carries the whole displacement, so the view applies it in one step.
     */
    private static void drag(View card, float fromX, float fromY, float toX, float toY) {
        touch(card, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(card, MotionEvent.ACTION_MOVE, toX, toY);
        touch(card, MotionEvent.ACTION_UP, toX, toY);
        // Idling the looper runs any work the touch posted before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The centre of a text's box: clear of the two handles, which sit on its corners. */
    private static PointF body(TextStickerView text) {
        // contentRect is refreshed on drawing, so callers draw after every change of place.
        RectF box = ReflectionHelpers.getField(text, "contentRect");
        return new PointF(box.centerX(), box.centerY());
    }

    @Test
    public void dragRotateScaleSelectAndDeleteKeepTheSlotsInStep() {
        MainActivity activity = openCard();
        addText(activity, "Hello");
        addText(activity, "World");
        TextStickerView first = activity.textViews[0], second = activity.textViews[1];
        View card = activity.cardLayout;
        draw(activity);

        // drag the top text (World) down off the first one
        int y = second.translateY;
        drag(card, body(second).x, body(second).y, body(second).x, body(second).y + 100);
        // With scale 1, a 100 px drag moves translateY by exactly 100.
        assertEquals(y + 100, second.translateY);
        draw(activity);

        // a tap on Hello selects its slot (controls on it only) and opens the style panel
        view(activity, "fragment").findViewById(R.id.edit_Dialog_okbtn_).performClick();
        ShadowLooper.idleMainLooper();
        tap(card, body(first).x, body(first).y);
        // currentTextIndex is the slot in textViews, so 0 means Hello.
        assertEquals(0, activity.currentTextIndex);
        assertTrue(first.controlsVisible && first.selected);
        assertFalse(second.controlsVisible);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment").isVisible());

        // the corner handle scales and rotates
        draw(activity);
        RectF handle = ReflectionHelpers.getField(first, "rotateRect");
        // Moving the handle by (100, 60) away from the box lengthens the arm from the centre,
        // which raises the scale, and turns it, which changes the angle.
        drag(card, handle.centerX(), handle.centerY(), handle.centerX() + 100, handle.centerY() + 60);
        assertTrue(first.scaleFactor > 1);
        assertNotEquals(0f, first.rotateAngle, 0.01f);

        // the cancel handle deletes that text
        draw(activity);
        RectF cancel = ReflectionHelpers.getField(first, "cancelRect");
        tap(card, cancel.centerX(), cancel.centerY());
        // Deleting clears the text instead of removing the view, so slots keep their indexes. The
        // cleared index goes to removedTextIndexes, and World stays in slot 1.
        assertEquals("", first.text);
        assertEquals(Collections.singletonList(0), activity.removedTextIndexes);
        assertEquals("World", second.text);

        // a touch outside every text hides the controls and closes the unused style panel
        draw(activity);
        // This point sits 2 px in from the card's bottom-left corner, away from both text boxes.
        tap(card, 2, card.getHeight() - 2);
        assertFalse(first.controlsVisible);
        // The panel is removed, not merely hidden, so looking it up by tag returns null.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment"));
    }

    @Test
    public void curvedTextDrawsOneCircleWhereverItIsDragged() {
        MainActivity activity = openCard();
        addText(activity, "Hello");
        TextStickerView text = activity.textViews[0];
        // Curving is switched on through the fields directly, with radius 50.
        text.curved = true;
        text.circleRadius = 50;
        draw(activity);
        drag(activity.cardLayout, body(text).x, body(text).y, body(text).x + 100, body(text).y);
        draw(activity);
        RectF circle = new RectF();
        text.circlePath.computeBounds(circle, true);
        // A single circle of radius 50 has bounds 100 wide. If the old circle stayed after the 100
        // px drag, the path bounds would span about 200.
        assertEquals(100, circle.width(), 1);
    }
}
