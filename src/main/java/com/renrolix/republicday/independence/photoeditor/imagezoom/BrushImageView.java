/*
 * Draws the eraser cursor over the view's own image, using four public fields that other code
 * sets. After changing them a caller must invalidate the view before the new position shows.
 */
package com.renrolix.republicday.independence.photoeditor.imagezoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Overlay that draws the eraser brush: a circle of the brush radius, offset pixels above the
 * finger at (centerX, centerY), and a small mark at the finger.
 */
public class BrushImageView extends ImageView {
    public float centerX;
    public float centerY;
    public float offset;
    public float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFF1744);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: centerY 500 with offset 100 puts the brush circle's centre at y 400, above the
        // finger.
        canvas.drawCircle(centerX, centerY - offset, radius, paint);
        // The finger mark always has an 8 px radius, whatever the brush size.
        canvas.drawCircle(centerX, centerY, 8, paint);
    }
}
