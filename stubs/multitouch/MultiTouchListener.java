// Stand-in for the collage touch listener of an unidentified library (not served):
// one finger drags the view; two fingers also scale and rotate it about its centre.
package multitouch;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private int pointers = -1;
    private float lastX, lastY, lastDistance, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int n = Math.min(event.getPointerCount(), 2);
        float[] p = new float[2 * n];
        for (int i = 0; i < n; i++) {
            p[2 * i] = event.getX(i);
            p[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(p); // into the parent's coordinates, which the view's own moves do not change
        float x = n == 2 ? (p[0] + p[2]) / 2 : p[0], y = n == 2 ? (p[1] + p[3]) / 2 : p[1];
        float distance = n == 2 ? (float) Math.hypot(p[2] - p[0], p[3] - p[1]) : 0;
        float angle = n == 2 ? (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0])) : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (n == pointers) {
                    view.setTranslationX(view.getTranslationX() + x - lastX);
                    view.setTranslationY(view.getTranslationY() + y - lastY);
                    if (n == 2 && lastDistance > 0) {
                        view.setScaleX(view.getScaleX() * distance / lastDistance);
                        view.setScaleY(view.getScaleY() * distance / lastDistance);
                        view.setRotation(view.getRotation() + angle - lastAngle);
                    }
                }
                pointers = n;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pointers = n;
                break;
            default: // a finger lifted: the next move starts afresh
                pointers = -1;
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        return true;
    }
}
