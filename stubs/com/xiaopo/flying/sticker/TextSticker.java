// Stand-in for com.xiaopo.flying.sticker.TextSticker (sticker-view library, not served by the
// registry): text wrapped in a fixed box, shrunk by resizeText() to fit, with the app fork's rounded
// text background (colour, corner radius, alpha, on/off) and underline switch.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private final int width, height, padding;
    private final float maxTextSize, minTextSize;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public boolean textBackgroundEnabled;
    private int textBackgroundColor, textBackgroundRadius, textBackgroundAlpha;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        width = (int) (240 * density);
        height = (int) (120 * density);
        padding = (int) (8 * density);
        maxTextSize = 32 * scaledDensity;
        minTextSize = 6 * scaledDensity;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(maxTextSize);
    }

    private StaticLayout layout() {
        return new StaticLayout(text, textPaint, width - 2 * padding, alignment, 1f, 0f, false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (textBackgroundEnabled) {
            backgroundPaint.setColor(textBackgroundColor);
            backgroundPaint.setAlpha(textBackgroundAlpha);
            canvas.drawRoundRect(new RectF(0, 0, width, height), textBackgroundRadius, textBackgroundRadius, backgroundPaint);
        }
        StaticLayout layout = layout();
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /** Picks the largest text size up to the maximum at which the wrapped text fits the box. */
    public TextSticker resizeText() {
        float size = maxTextSize;
        textPaint.setTextSize(size);
        while (size > minTextSize && layout().getHeight() > height - 2 * padding) {
            size = Math.max(minTextSize, size - 1);
            textPaint.setTextSize(size);
        }
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public void setUnderline() {
        textPaint.setUnderlineText(true);
    }

    public void removeUnderline() {
        textPaint.setUnderlineText(false);
    }

    public void setTextBackground(int color, int radius, int alpha, boolean enabled) {
        textBackgroundColor = color;
        textBackgroundRadius = radius;
        textBackgroundAlpha = alpha;
        textBackgroundEnabled = enabled;
    }

    public int getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public int getTextBackgroundRadius() {
        return textBackgroundRadius;
    }

    public int getTextBackgroundAlpha() {
        return textBackgroundAlpha;
    }

    /**
     * In this stub every sticker is a fixed box of 240 by 120 dp, whereas the library's
     * TextSticker takes its width and height from the intrinsic size of its drawable.
     */
    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
