/*
 * Static helpers that grow, rotate and scale Android rectangles and points. Each one changes its
 * argument in place and returns nothing.
 */
package app.textoverlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class GeometryUtils {

    // grows relativeToRect downwards (and to the right if needed) so that withRect fits below it
    public static void expandRect(Rect relativeToRect, Rect withRect, int spacing, int minHeight) {
        if (relativeToRect == null || withRect == null) return;
        int left = relativeToRect.left;
        int top = relativeToRect.top;
        int right = relativeToRect.right;
        int bottom = relativeToRect.bottom;
        int w = relativeToRect.width();
        int rw = withRect.width();
        // Example: a rect of 0,0,100,50 with a 120x30 withRect, spacing 10 and minHeight 40
        // becomes 0,0,120,100: the width grows to 120 and the bottom moves by 10 + max(30, 40).
        if (w <= rw) {
            right = left + rw;
        }
        int h = Math.max(withRect.height(), minHeight);
        bottom += (spacing + h);
        relativeToRect.set(left, top, right, bottom);
    }

    // rotates the point around (cx, cy) by rotation degrees
    public static void rotatePoint(Point point, float cx, float cy, float rotation) {
        // Standard 2D rotation about (cx, cy). With y pointing down on screen, a positive angle
        // turns clockwise: (10,0) about the origin by 90 gives (0,10).
        float sin = (float) Math.sin(Math.toRadians(rotation));
        float cos = (float) Math.cos(Math.toRadians(rotation));

        int x = point.x;
        int y = point.y;

        // The int casts truncate toward zero, so rotating the same Point again and again builds up
        // rounding error.
        point.set((int) ((x - cx) * cos + cx - (y - cy) * sin), (int) (cy + (y - cy) * cos + (x - cx) * sin));
    }

    // moves the rect so that its centre is rotated around (px, py) by rotation degrees
    public static void rotateRect(RectF rect, float px, float py, float rotation) {
        float cx = rect.centerX();
        float cy = rect.centerY();
        float sin = (float) Math.sin(Math.toRadians(rotation));
        float cos = (float) Math.cos(Math.toRadians(rotation));

        float x = cx - px;
        float y = cy - py;

        // dx and dy are the rotated centre minus the old centre, so the rect keeps its size and is
        // only moved, never turned.
        float dx = px + x * cos - y * sin - cx;
        float dy = py + y * cos + x * sin - cy;

        rect.offset(dx, dy);
    }

    /**
     * Scales the rect about its centre by amount: a 100-wide rect with amount 1.5 gets dx = 25 and
     * becomes 150 wide. Amounts below 1 shrink it.
     */
    public static void inflateRect(RectF rect, float amount) {
        float width = rect.width();
        float height = rect.height();
        float newWidth = width * amount;
        float newHeight = height * amount;
        float dx = (newWidth - width) / 2f;
        float dy = (newHeight - height) / 2f;

        // inflate rect
        rect.left -= dx;
        rect.top -= dy;
        rect.right += dx;
        rect.bottom += dy;
    }
}
