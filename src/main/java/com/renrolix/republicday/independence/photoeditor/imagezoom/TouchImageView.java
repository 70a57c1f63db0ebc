/*
 * Each touch event is reduced to two values for the fingers still down: their centroid, and their
 * mean distance from it. A move pans the matrix by the change in the centroid. With two or more
 * fingers it also scales the matrix about the centroid by the ratio of the spreads. The centroid
 * and spread are stored after every event, so the next move measures from the latest finger set.
 * The getters read back the same matrix.
 */
package com.renrolix.republicday.independence.photoeditor.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView whose image is placed by a matrix: two fingers pan and pinch-zoom it, one finger pans
 * only while pan mode is on. The image sits at the matrix translation, scaled by the zoom.
 */
public class TouchImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    /**
     * A scratch array reused by both getters; each call overwrites it.
     */
    private final float[] values = new float[9];
    private boolean pan;
    private float lastX;
    private float lastY;
    private float lastSpread;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for the view to draw the image by its image matrix at
        // all.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public PointF getTranslation() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifting finger no longer counts, so the gesture goes on from the fingers left.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        float x = 0, y = 0, spread = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // count is never zero here: a pointer-up event always leaves another finger down.
        x /= count;
        y /= count;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                spread += Math.hypot(event.getX(i) - x, event.getY(i) - y);
            }
        }
        spread /= count;
        if (action == MotionEvent.ACTION_MOVE && (count > 1 || pan)) {
            imageMatrix.postTranslate(x - lastX, y - lastY);
            if (count > 1 && lastSpread > 0 && spread > 0) {
                // Example: a spread of 100 then 150 scales by 1.5 about the centroid, after the
                // pan is applied.
                imageMatrix.postScale(spread / lastSpread, spread / lastSpread, x, y);
            }
            setImageMatrix(imageMatrix);
            invalidate();
        }
        // These are also stored on down and pointer events, so a finger joining or leaving causes
        // no jump on the next move.
        lastX = x;
        lastY = y;
        lastSpread = spread;
        // Returns true for every action, so the view keeps receiving the whole gesture.
        return true;
    }
}
