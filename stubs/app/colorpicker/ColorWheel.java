// Stand-in for the colour wheel of the colour-picker dialog library (not served): rings of colour dots (hue
// around, saturation outwards, `density` rings); a touch selects the nearest dot and reports its colour.
package app.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorWheel extends View {

    /** FLOWER, the one type the app asks for: dots grow towards the rim. */
    public enum ColorPalette { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> dots = new ArrayList<>(); // x, y, radius, colour
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private ColorChangeListener listener;

    public ColorWheel(Context context) {
        super(context);
    }

    /** Sets the number of rings and the listener told of each new pick. */
    public void configure(int density, ColorChangeListener listener) {
        this.density = Math.max(2, density);
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        int side = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || h == 0 ? w : Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dots.clear();
        float cx = w / 2f, cy = h / 2f, step = Math.min(w, h) / 2f / density;
        for (int ring = 0; ring < density; ring++) {
            float radius = ring * step, sat = ring / (float) (density - 1);
            float dot = step * (0.2f + 0.3f * sat);
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * radius / (step * 0.8f));
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                int color = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), sat, 1f});
                dots.add(new float[]{cx + (float) (radius * Math.cos(angle)), cy - (float) (radius * Math.sin(angle)), dot, color});
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] d : dots) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((int) d[3]);
            canvas.drawCircle(d[0], d[1], d[2], paint);
            if ((int) d[3] == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(d[0], d[1], d[2] + 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] nearest = null;
        double best = Double.MAX_VALUE;
        for (float[] d : dots) {
            double dist = Math.hypot(d[0] - event.getX(), d[1] - event.getY());
            if (dist < best) {
                best = dist;
                nearest = d;
            }
        }
        if (nearest != null && (int) nearest[3] != selectedColor) {
            selectedColor = (int) nearest[3];
            invalidate();
            if (listener != null) listener.onColorChanged(selectedColor);
        }
        return true;
    }
}
