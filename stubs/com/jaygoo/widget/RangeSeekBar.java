// Stand-in for RangeSeekBar of the RangeSeekBar library (com.jaygoo.widget, not served): a single-thumb
// seek bar over 0..100; dragging the thumb reports the value and shows it above the thumb in the given
// decimal format.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    /**
     * The range is fixed at 0..100 and nothing can change it; the library's bar takes its range
     * from setRange.
     */
    private static final float MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private final float progressRadius = 2 * dp, thumbRadius = 10 * dp;
    private float value;
    private boolean dragging;
    private DecimalFormat format = new DecimalFormat("0");
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        format = new DecimalFormat(pattern);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Corner radius of the progress track, in pixels. */
    public float getProgressRadius() {
        return progressRadius;
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float span() {
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius - left());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize(Math.round(2 * thumbRadius + 20 * dp) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius, x = left() + span() * value / MAX;
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(left(), cy - progressRadius, left() + span(), cy + progressRadius, progressRadius, progressRadius, paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawRoundRect(left(), cy - progressRadius, x, cy + progressRadius, progressRadius, progressRadius, paint);
        canvas.drawCircle(x, cy, thumbRadius, paint);
        if (dragging) canvas.drawText(format.format(value), x, cy - thumbRadius - 6 * dp, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, true);
                // fall through: the touch point is the first value
            case MotionEvent.ACTION_MOVE:
                value = Math.max(0, Math.min(MAX, (event.getX() - left()) / span() * MAX));
                if (listener != null) listener.onRangeChanged(this, value, MAX, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) listener.onStopTrackingTouch(this, true);
                break;
        }
        invalidate();
        return true;
    }
}
