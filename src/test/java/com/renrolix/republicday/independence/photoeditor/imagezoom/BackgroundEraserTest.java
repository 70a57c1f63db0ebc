/*
 * Exercises the background eraser on a photo opened through AddPhotoTest.openEraser, feeding
 * synthetic touches to its TouchImageView. touch builds one MotionEvent for any number of pointers
 * and dispatches it. stroke chains touch calls into a one-finger down, move and up sequence. The
 * tests follow brush offset and width, undo and redo, a two-finger pinch and the 30-step undo
 * limit. They also cover both ways out: done, which hands the erased photo to the editor as a
 * sticker, and back, which drops it.
 */
package com.renrolix.republicday.independence.photoeditor.imagezoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.renrolix.republicday.independence.photoeditor.Activities.AddPhotoTest;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.fragment.EditorHost;

/** The background eraser as MainActivity opens it after a crop (the cropped photo is 100x100 under legacy graphics). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundEraserTest {

    /** A touch event with one pointer per (x, y) pair. */
    static boolean touch(View view, int action, float... xy) {
        // Each pointer takes two values; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids equal indices, so the pointer index packed into POINTER_DOWN and POINTER_UP
            // names the matching pair.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The times, meta and button state, device, edge flags, source and flags are all 0, and
        // both precisions are 1. dispatchTouchEvent routes the event through touch listeners as a
        // real touch would; the result says whether the view handled it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** One finger down at the first point, moved through the others, lifted at the last. */
    static void stroke(View view, float... xy) {
        // At least one pair is needed. With exactly one, the stroke is a down and an up at the
        // same point.
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    @Test
    public void strokeAtBrushOffsetUndoRedoPinchAndDone() throws Exception {
        MainActivity main = AddPhotoTest.openEraser("greeting_cardss");
        TouchImageView image = main.findViewById(R.id.drawingImageView);
        BrushImageView brush = main.findViewById(R.id.brushContainingView);
        View undo = main.findViewById(R.id.iv_undo), redo = main.findViewById(R.id.iv_redo);
        // At the default offset (250 px) the stroke passes above the photo: nothing erased, nothing to undo.
        stroke(image, 20, 120, 50, 150, 80, 180);
        assertFalse(undo.isEnabled());
        // At 100 px the same stroke erases inside it, under the brush circle.
        ((SeekBar) main.findViewById(R.id.sb_offset)).setProgress(100);
        ((SeekBar) main.findViewById(R.id.sb_width)).setProgress(30);
        stroke(image, 20, 120, 50, 150, 80, 180);
        // The brush follows the last point (80, 180): centerX is 80, and centerY is 180, which
        // minus the 100 offset gives 80.
        assertEquals(80f, brush.centerX, 0);
        assertEquals(80f, brush.centerY - brush.offset, 0);
        // 25 is the radius the test expects for width progress 30.
        assertEquals(25f, brush.radius, 0);
        // One erasing stroke enables undo. Redo stays off until a step is undone, and each click
        // then moves that one step back or forth.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // two fingers moving (20, 30) while spreading from 100 px to 200 px apart pan and zoom, and erase nothing
        touch(image, MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index 1 shifted into the action marks the second finger as the one going
        // down; the event still lists both pointers.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        touch(image, MotionEvent.ACTION_MOVE, 70, 230, 270, 230);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, 230, 270, 230);
        touch(image, MotionEvent.ACTION_UP, 70, 230);
        // The expected values work out as follows. The spacing grows from 100 to 200, giving zoom
        // 2. Scaling about the starting midpoint (150, 200) shifts the image by -150 and -200. The
        // midpoint's move to (170, 230) adds 20 and 30, giving -130 and -170.
        assertEquals(2f, image.getCurrentZoom(), 0.01f);
        assertEquals(-130f, image.getTranslation().x, 0.01f);
        assertEquals(-170f, image.getTranslation().y, 0.01f);
        assertFalse(redo.isEnabled());

        main.findViewById(R.id.iv_done).performClick();
        ShadowLooper.idleMainLooper();
        // Done turns the erased photo into the single drawn sticker.
        assertEquals(1, EditorHost.drawnBitmaps(main.stickerView).size()); // the erased photo as a sticker
        // The eraser fragment is removed, and its container is hidden with INVISIBLE, not GONE.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.id_frame));
        assertEquals(View.INVISIBLE, main.fragmentContainer.getVisibility());
    }

    @Test
    public void undoReachesBackThirtyStrokes() throws Exception {
        MainActivity main = AddPhotoTest.openEraser("greeting_cardss");
        View image = main.findViewById(R.id.drawingImageView), undo = main.findViewById(R.id.iv_undo);
        // With the default 250 px offset, touch y from 270 to 330 puts the brush at 20 to 80,
        // inside the 100x100 photo, so all 31 strokes erase.
        for (int i = 0; i < 31; i++) {
            stroke(image, 20, 270, 80, 330);
        }
        // Only thirty of the 31 strokes can be undone.
        for (int i = 0; i < 30; i++) {
            assertTrue(undo.isEnabled());
            undo.performClick();
        }
        assertFalse(undo.isEnabled()); // the oldest stroke is kept in the image for good
    }

    @Test
    public void backReturnsToEditor() throws Exception {
        MainActivity main = AddPhotoTest.openEraser("greeting_cardss");
        // Back leaves the eraser without adding anything: no sticker is drawn, and the editor's
        // sticker and background views are shown again.
        main.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.id_frame));
        assertTrue(main.stickerView.isShown());
        assertTrue(main.backgroundImage.isShown());
        assertTrue(EditorHost.drawnBitmaps(main.stickerView).isEmpty());
    }
}
