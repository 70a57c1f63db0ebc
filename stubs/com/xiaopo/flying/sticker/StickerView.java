// Stand-in for com.xiaopo.flying.sticker.StickerView (sticker-view library, not served by the
// registry; the app used a fork): a FrameLayout that draws its stickers on top of its children.
// A touch selects the sticker under it; one finger drags it, two fingers (or the bottom-right icon)
// scale and rotate it, the top-left icon deletes it. Locked, it ignores touches and hides border and icons.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        /** A touch went down outside every sticker. */
        void onNoStickerTouched();

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }

    private static final int NONE = 0, DRAG = 1, PINCH = 2, ICON_ZOOM = 3, ICON_DELETE = 4;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float iconRadius = 12 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private Sticker currentSticker, lastTapped;
    private OnStickerOperationListener listener;
    private boolean locked, showIcons = true;
    private int mode = NONE;
    private float downX, downY, pivotX, pivotY, downDistance, downAngle;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        configDefaultIcons();
    }

    /** Redraws the view with its icons: delete at the top-left corner, scale/rotate at the bottom-right. */
    public void configDefaultIcons() {
        // Nothing is set up here: dispatchDraw draws the icons as plain circles. There is no flip
        // icon, which the library puts at the top-right corner, so onStickerFlipped is never
        // called here.
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker in the middle of the view at half the view's size, and selects it. */
    public StickerView addSticker(Sticker sticker) {
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        // Before layout, the sticker stays at the top-left at its own size. The library instead
        // posts the add until the view is laid out and then centres the sticker.
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
            matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
            matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
        return this;
    }

    /** Puts the sticker in place of the current one, keeping the current one's position, size and angle. */
    public boolean replace(Sticker sticker) {
        int index = stickers.indexOf(currentSticker);
        if (currentSticker == null || sticker == null || index < 0) return false;
        if (sticker != currentSticker) sticker.getMatrix().set(currentSticker.getMatrix());
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return false;
        if (currentSticker == sticker) currentSticker = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return remove(currentSticker);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null || locked) return;
        float[] p = currentSticker.getMappedBoundPoints();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
        }
        if (showIcons) {
            iconPaint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], iconRadius, iconPaint);
            iconPaint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], iconRadius, iconPaint);
        }
    }

    private boolean onIcon(int corner, float x, float y) {
        if (currentSticker == null || !showIcons) return false;
        float[] p = currentSticker.getMappedBoundPoints();
        return Math.hypot(x - p[corner * 2], y - p[corner * 2 + 1]) <= iconRadius * 1.5f;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                if (onIcon(0, x, y)) {
                    mode = ICON_DELETE;
                } else if (onIcon(2, x, y)) {
                    mode = ICON_ZOOM;
                    float[] p = currentSticker.getMappedBoundPoints();
                    pivotX = (p[0] + p[4]) / 2;
                    pivotY = (p[1] + p[5]) / 2;
                    downDistance = (float) Math.hypot(x - pivotX, y - pivotY);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - pivotY, x - pivotX));
                } else {
                    currentSticker = stickerAt(x, y);
                    invalidate();
                    if (currentSticker == null) {
                        mode = NONE;
                        if (listener != null) listener.onNoStickerTouched();
                        return false;
                    }
                    mode = DRAG;
                    if (listener != null) listener.onStickerTouchedDown(currentSticker);
                }
                downMatrix.set(currentSticker.getMatrix());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && event.getPointerCount() == 2) {
                    mode = PINCH;
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                    downDistance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    downAngle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                    downMatrix.set(currentSticker.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) return true;
                Matrix matrix = currentSticker.getMatrix();
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ICON_ZOOM || (mode == PINCH && event.getPointerCount() >= 2)) {
                    float dx = mode == PINCH ? event.getX(1) - event.getX(0) : x - pivotX;
                    float dy = mode == PINCH ? event.getY(1) - event.getY(0) : y - pivotY;
                    float scale = downDistance > 0 ? (float) Math.hypot(dx, dy) / downDistance : 1;
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, pivotX, pivotY);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)) - downAngle, pivotX, pivotY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH && listener != null) listener.onStickerZoomFinished(currentSticker);
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                Sticker sticker = currentSticker;
                if (mode == ICON_DELETE && onIcon(0, x, y)) {
                    removeCurrentSticker();
                } else if (mode == ICON_ZOOM && listener != null) {
                    listener.onStickerZoomFinished(sticker);
                } else if (mode == DRAG && listener != null) {
                    if (Math.hypot(x - downX, y - downY) < touchSlop) {
                        listener.onStickerClicked(sticker);
                        if (sticker == lastTapped && event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(sticker);
                        }
                        lastTapped = sticker;
                        lastTapTime = event.getEventTime();
                    }
                    listener.onStickerDragFinished(sticker);
                }
                mode = NONE;
                return true;
            default:
                mode = NONE;
                return true;
        }
    }
}
