/*
 * Draws one movable text sticker on a view: the text is split into lines, or drawn along a circle
 * when curved, with an optional solid or image background, a stroke, a shadow, and on-canvas
 * delete and scale/rotate icons. onDraw rebuilds the lines, then drawControls calls drawTextLines.
 * That call recomputes textBounds and contentRect, and drawControls then places the icon rects
 * from contentRect. onTouchEvent hit-tests against the rects from the last draw, so touches only
 * behave correctly once a draw has happened. Touch handling is a small state machine in touchMode
 * (2 idle, 3 drag, 4 scale/rotate, 5 delete) that reports back to the hosting MainActivity.
 */
package app.textoverlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TextStickerView extends View implements Cloneable {
    MainActivity activity;
    /**
     * The initial text size is three times this value, so 20 gives 60 px.
     */
    public static float baseTextSize = 20.0f;
    /**
     * A down-then-up on the text body shorter than this many milliseconds counts as a tap and
     * calls activity.addTextSticker.
     */
    private static int clickTimeout = 200;
    private String bgContentType;
    private String bgFill;
    public Boolean curved;
    private long doubleTapTimeout;
    private String fontPath;
    private String textFill;
    private String textFillType;
    public Typeface typeface;
    private long lastPressTime;
    private long touchDownTime;
    private long pressDuration;
    private long longPressTimeout;
    private boolean longPressFired;
    public TextPaint textPaint;
    public float cornerRadiusX;
    public float cornerRadiusY;
    private Bitmap cancelBitmap;
    private Bitmap rotateBitmap;
    private Rect cancelSrcRect;
    private Rect rotateSrcRect;
    private RectF cancelRect;
    private RectF rotateRect;
    /**
     * Holds 2 for idle, 3 for dragging the body, 4 for dragging the rotate handle, and 5 for
     * delete; 5 only lasts for the rest of the same ACTION_DOWN before it is reset to 2.
     */
    private int touchMode;
    private float leftValue;
    private float topValue;
    private float sizePercent;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Origin of the text in view pixels; drawTextLines offsets textBounds by these, so dragging
     * only changes these two values.
     */
    public int translateX = 0;
    public int translateY = 0;
    public float rotateAngle;
    private EditText editText;
    private boolean firstMeasure = true;
    private boolean autoNewline = false;
    /**
     * Running product of the per-move ratios from scaleAndRotate; it is passed to drawTextLines as
     * scaleValue and mirrored into currentScale there.
     */
    public float scaleFactor = 1.0f;
    public Boolean selected;
    public boolean controlsVisible = true;
    private List<String> lines = new ArrayList<>(2);
    public Rect textBounds = new Rect();
    public String text = "";
    int identifier = -1;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    public Boolean showStroke;
    private Paint boundsPaint;
    private Paint outlinePaint;
    /**
     * Recomputed on every draw and then used for hit tests, icon placement, the outline,
     * getTextRect, getLeft_value and getTop_value.
     */
    private RectF contentRect = new RectF();
    private int alignType;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private boolean bgColorEnabled;
    private boolean bgImageEnabled;
    public int iconResId;
    public int backgroundColor;
    public int txtbgColorRadius;
    public int alpha;
    private float txtbgRadiusProgress;
    private float txtbgAlphaProgress;
    private float txtbgHrProgress;
    private float txtbgVrProgress;
    Paint bgPaint;
    Rect backgroundRect;
    Bitmap textBgImage;
    boolean solidColorEnabled;
    boolean bitmapBgEnabled;
    int lineHeight;
    /**
     * Radius of the circle path used only when curved is true; it also widens contentRect in that
     * case.
     */
    float circleRadius;
    float textHOffset;
    float textVOffset;
    Path.Direction circleDirection = Path.Direction.CW;
    Path circlePath = new Path();
    boolean hasInitialPosition;
    float currentScale;
    boolean touched;
    boolean interactive;

    public float getCanvasWidth() {
        return canvasWidth;
    }

    float canvasWidth;

    /**
     * Maps the paint's alignment to 1 for left, 2 for center and 3 for right, caching the code in
     * alignType; the stored value is returned only when none of the three matches.
     */
    public int getAlign() {
        if (textPaint.getTextAlign() == Paint.Align.LEFT) {
            return alignType = 1;
        }
        if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
            return alignType = 3;
        }
        if (textPaint.getTextAlign() == Paint.Align.CENTER) {
            return alignType = 2;
        }
        return alignType;
    }

    public void setAlign(int textAlign) {
        this.alignType = textAlign;
    }

    public String getBg_contenttype() {
        return bgContentType;
    }

    public void setBg_contenttype(String bg_contenttype) {
        this.bgContentType = bg_contenttype;
    }

    public String getBg_fill() {
        return bgFill;
    }

    public void setBg_fill(String bg_fill) {
        this.bgFill = bg_fill;
    }

    public boolean isBgColorEnabled() {
        return bgColorEnabled;
    }

    public void setBgColorChk(boolean bgColorChk) {
        this.bgColorEnabled = bgColorChk;
    }

    public boolean isBgImageEnabled() {
        return bgImageEnabled;
    }

    public void setBg_img(boolean b) {
        this.bgImageEnabled = b;
    }

    public boolean isShowStroke() {
        return showStroke;
    }


    /**
     * Image and solid backgrounds exclude each other; drawTextLines checks the solid flag first.
     */
    public void setbgimgenable(boolean z) {
        this.bitmapBgEnabled = z;
        this.solidColorEnabled = false;
        invalidate();

    }

    /**
     * Clears the image flag so drawTextLines fills with bgPaint instead.
     */
    public void setsolidcolorenable(boolean z) {
        this.solidColorEnabled = z;
        this.bitmapBgEnabled = false;

    }

    public float getLeft_value() {
        // Derived from the last drawn contentRect plus the horizontal padding, so it returns a
        // stale value until a draw has run; a left edge of 90 with padding 10 gives 100.
        leftValue = contentRect.left + horizontalPadding;
        return this.leftValue;
    }

    public void setLeft_value(float left_value) {
        this.leftValue = left_value;
    }


    public int getTxtbg_color_radius() {
        return txtbgColorRadius;
    }

    public void setTextShadow(boolean b) {

    }


    /**
     * textPaint is created in initView, so this early return only matters before construction
     * finishes; both paints get the typeface so the stroke traces the same glyphs.
     */
    public void setfontstyle(Typeface fontstyle) {
        if (this.textPaint == null) {
            return;
        }
        this.typeface = fontstyle;
        this.textPaint.setTypeface(fontstyle);
        this.strokePaint.setTypeface(this.typeface);
        invalidate();
    }

    public float getmRotateAngle() {
        return rotateAngle;
    }

    public float getmScale() {
        return getScale();
    }

    public String getmText() {
        return text;
    }


    public Typeface getfontstyle() {
        return this.typeface;
    }

    public String getFontpath() {
        return this.fontPath;
    }

    public void setFontpath(String fontpath) {
        this.fontPath = fontpath;
    }

    public String gettext() {
        return text;
    }

    public void enableUnderline() {
        TextPaint textPaint = this.textPaint;
        textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        Paint paint = this.strokePaint;
        // the stroke paint takes the text paint's flags
        paint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        invalidate();
    }

    public void disableUnderline() {
        TextPaint textPaint = this.textPaint;
        // The inverted mask clears only the underline flag.
        textPaint.setFlags(textPaint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        Paint paint = this.strokePaint;
        paint.setFlags(paint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        invalidate();
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    /**
     * Copies the current text size onto the stroke paint so the outline lines up with the filled
     * text; the 2 px STROKE style draws outlines only.
     */
    public void setStroke(int color, boolean enabled) {
        showStroke = enabled;
        strokePaint.setColor(color);
        strokePaint.setTextSize(textPaint.getTextSize());
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);
        invalidate();
    }


    public void setShadowRadius(float f) {
        this.shadowRadius = f;
    }

    public void setShadowDx(float f) {
        this.shadowDx = f;
    }

    public void setShadowDy(float f) {
        this.shadowDy = f;
    }

    public int getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setunderlineCheck(boolean z) {
        this.underline = z;
    }


    public void setBold(boolean bold) {
        this.bold = bold;
    }


    public void setItalic(boolean italic) {
        this.italic = italic;
    }


    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public float getSize() {

        // Text size as a percentage of view height: 60 px on a 600 px view gives 10. Before layout
        // the height is 0, and float division then yields Infinity.
        sizePercent = (this.textPaint.getTextSize() * 100.0f) / getHeight();
        return sizePercent;
    }

    public void setSize(float size) {
        this.sizePercent = size;
    }

    public int getStyle() {
        // Encodes the three flags as 0 none, 1 bold, 2 italic, 3 underline, 4 bold+italic, 5
        // bold+underline, 6 italic+underline, 7 all. Every combination has a branch, so a value
        // stored by setStyle is overwritten on the next call.
        if (!isBold() && !isItalic() && !isUnderline()) {
            styleFlags = 0;
        } else if (isBold() && !isItalic() && !isUnderline()) {
            styleFlags = 1;
        } else if (!isBold() && isItalic() && !isUnderline()) {
            styleFlags = 2;
        } else if (!isBold() && !isItalic() && isUnderline()) {
            styleFlags = 3;
        } else if (isBold() && isItalic() && !isUnderline()) {
            styleFlags = 4;
        } else if (isBold() && !isItalic() && isUnderline()) {
            styleFlags = 5;
        } else if (!isBold() && isItalic() && isUnderline()) {
            styleFlags = 6;
        } else if (isBold() && isItalic() && isUnderline()) {
            styleFlags = 7;
        }
        return this.styleFlags;
    }

    public void setStyle(int textStyle) {
        this.styleFlags = textStyle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getScale() {
        return currentScale;
    }

    private int styleFlags;

    /**
     * Sets defaults before initView builds the paints and icon bitmaps. initView casts the context
     * to MainActivity, so any other context throws ClassCastException.
     */
    public TextStickerView(Context context) {
        super(context);
        this.showStroke = false;
        this.shadowRadius = 0.0f;
        this.shadowDx = 0.0f;
        this.shadowDy = 0.0f;
        this.bgColorEnabled = false;
        this.bgImageEnabled = false;
        this.iconResId = R.drawable.ic_information_1;
        this.backgroundColor = Color.RED;
        this.txtbgColorRadius = 0;
        this.alpha = 255;
        this.txtbgRadiusProgress = 0.0f;
        this.txtbgAlphaProgress = 0.0f;
        this.txtbgHrProgress = 0.0f;
        this.txtbgVrProgress = 0.0f;
        this.lineHeight = 0;
        this.hasInitialPosition = false;
        this.currentScale = 1.0f;
        this.touched = false;
        this.curved = false;
        this.selected = false;
        this.longPressFired = false;
        this.doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        this.solidColorEnabled = false;
        this.bitmapBgEnabled = false;
        this.bgPaint = new Paint();
        this.textBgImage = null;
        this.interactive = false;

        initView(context);

    }

    /**
     * Text is drawn first because drawTextLines recomputes contentRect, and both icon rects are
     * derived from it; the cancel icon is centered on the top-left corner and the rotate icon on
     * the bottom-right.
     */
    private void drawControls(Canvas canvas) {
        drawTextWithState(canvas);

        // Half the icon width, for example 48 px gives 24, so each icon's center lands on its
        // corner.
        int halfIconSize = ((int) cancelRect.width()) >> 1;
        cancelRect.offsetTo(contentRect.left - halfIconSize, contentRect.top - halfIconSize);
        rotateRect.offsetTo(contentRect.right - halfIconSize, contentRect.bottom - halfIconSize);

        GeometryUtils.rotateRect(cancelRect, contentRect.centerX(), contentRect.centerY(), rotateAngle);
        GeometryUtils.rotateRect(rotateRect, contentRect.centerX(), contentRect.centerY(), rotateAngle);

        // The icon rects are repositioned even while the controls are hidden, which lets
        // onTouchEvent detect a tap on a hidden icon and show the controls again.
        if (!controlsVisible)
            return;

        canvas.save();
        canvas.rotate(rotateAngle, contentRect.centerX(), contentRect.centerY());
        // The outline is drawn only when there is no background fill.
        if (!this.solidColorEnabled && !this.bitmapBgEnabled) {
            canvas.drawRect(contentRect, outlinePaint);
        }

        canvas.restore();
        // Drawn after restore, so the bitmaps stay upright; only their destination rects were
        // passed through GeometryUtils.rotateRect with the sticker's angle.
        canvas.drawBitmap(cancelBitmap, cancelSrcRect, cancelRect, null);
        canvas.drawBitmap(rotateBitmap, rotateSrcRect, rotateRect, null);
    }

    private void drawTextWithState(Canvas canvas) {
        drawTextLines(canvas, translateX, translateY, scaleFactor, rotateAngle);
    }

    /**
     * check the point is inside sticker
     */
    private boolean containsPoint(float x, float y) {
        // The touch point is rotated back by the sticker's angle about the content center so it
        // can be tested against the unrotated contentRect; the int cast drops fractions of a
        // pixel.
        tempPoint.set((int) x, (int) y);
        GeometryUtils.rotatePoint(tempPoint, contentRect.centerX(), contentRect.centerY(), -rotateAngle);
        return (contentRect.contains(tempPoint.x, tempPoint.y));
    }

    /**
     * Paints an opaque rounded rectangle, then draws the bitmap with SRC_IN so that only pixels
     * under the rectangle survive; the mask's color does not matter, only its alpha. The corner
     * radius is 1.5 times the argument rounded, so 10 gives 15.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap,int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = (float)Math.round(radius * 1.5);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }



    private void initView(Context context) {
        strokePaint = new Paint();
        strokePaint.setTextAlign(Paint.Align.LEFT);
        // Every later call into activity depends on this cast, which requires the view to live in
        // a MainActivity.
        activity = (MainActivity) context;
        boundsPaint = new Paint();
        boundsPaint.setColor(Color.parseColor("#66ff0000"));

        cancelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cancle);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rotate);

        cancelSrcRect = new Rect(0, 0, cancelBitmap.getWidth(), cancelBitmap.getHeight());
        rotateSrcRect = new Rect(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());

        cancelRect = new RectF(0, 0, cancelBitmap.getWidth(), cancelBitmap.getHeight());
        rotateRect = new RectF(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());

        // Starts idle so that move events do nothing until a down lands on the body or the rotate
        // icon.
        touchMode = 2;


        textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        // The LEFT call below wins, so new stickers start left-aligned at translateX, and getAlign
        // reports 1.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(3 * baseTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f);
        outlinePaint.setAntiAlias(true);
        setLeft(true);
        setRight(false);
        setCenter(false);
        interactive = true;
    }

    public void setTextColor(int color) {
        TextPaint textPaint = this.textPaint;
        if (textPaint != null) {
            textPaint.setColor(color);
            invalidate();
        }
    }

    public void setTextTexture(Shader shader) {
        TextPaint textPaint = this.textPaint;
        if (textPaint != null) {
            textPaint.setShader(shader);
            invalidate();
        }
    }

    /**
     * Both paints get the same size so the stroke overlays the fill exactly.
     */
    public void setTextSize(float f) {
        this.textPaint.setTextSize(f);
        this.strokePaint.setTextSize(f);
        invalidate();
    }


    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void clearEditText() {
        if (this.editText != null) {
            this.editText.setText(null);
        }
    }

    /**
     * Redraws only when the flag actually changes.
     */
    public void setAutoNewline(boolean autoNewline) {
        if (this.autoNewline != autoNewline) {
            this.autoNewline = autoNewline;
            postInvalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Captured before the empty-text return, so getCanvasWidth reflects the latest draw even
        // with no text.
        canvasWidth = canvas.getWidth();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Lines are rebuilt on every draw so that text set through setText shows up without a
        // separate call.
        splitLines();
        drawControls(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only for the first measure. A position given through setPosition with keepPosition
        // true survives; otherwise the sticker is centered horizontally and placed a third of the
        // way down.
        if (firstMeasure) {
            firstMeasure = false;

            if (!hasInitialPosition) {
                resetTransform();
            }
        }
    }


    /**
     * Encodes textBgImage as a PNG in Base64 without padding; textBgImage must already be set by
     * setTextBgImage, because it starts null.
     */
    public String getTextBgImageString() {
        String encodedImage;
        Bitmap bgBitmap = textBgImage;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bgBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        encodedImage = Base64.encodeToString(byteArray, Base64.NO_PADDING);
        return encodedImage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        // getAction is not masked, so pointer-index bits on multi-touch actions fall through to
        // default.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        activity.hideKeyboard();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                selected = false;
                lastPressTime = System.currentTimeMillis();
                longPressFired = false;
                // Hit tests go in order: cancel icon, rotate icon, outside the body, then the
                // body. A first tap on an icon while the controls are hidden only shows them.
                if (cancelRect.contains(x, y)) {
                    if (!controlsVisible) {
                        controlsVisible = true;
                    } else {
                        touchMode = 5;
                    }
                } else if (rotateRect.contains(x, y)) {
                    if (!controlsVisible) {
                        controlsVisible = true;
                    } else {
                        touchMode = 4;

                        // Tracking starts from the handle's center rather than the finger, so the
                        // first move delta is measured from the handle.
                        lastTouchX = rotateRect.centerX();
                        lastTouchY = rotateRect.centerY();
                        handled = true;
                    }
                } else if (!containsPoint(x, y)) {
                    controlsVisible = false;
                    activity.hideTextFragmentIfUnused();
                    invalidate();
                } else {
                    controlsVisible = true;
                    touchMode = 3;
                    lastTouchX = x;
                    lastTouchY = y;
                    touched = true;
                    touchDownTime = System.currentTimeMillis();
                    selected = true;
                    activity.selectTextItem(text, getIdentifier());
                    invalidate();
                    handled = true;
                }
                // Delete is handled inside the same down event: the activity is told to reset this
                // text and the mode goes back to idle.
                if (touchMode == 5) {
                    touchMode = 2;
                    activity.resetTextAt(text, identifier);
                    invalidate();
                }


                break;
            case MotionEvent.ACTION_MOVE:
                // When not interactive, moves are not consumed.
                if (interactive) {
                    if (touchMode == 3) {
                        touchMode = 3;
                        float tx = x - lastTouchX;
                        float ty = y - lastTouchY;
                        // The delta is added and truncated to int; translateX 100 plus a 3.7 px
                        // move gives 103.
                        translateX = (int) (translateX + tx);
                        translateY = (int) (translateY + ty);
                        invalidate();
                        lastTouchX = x;
                        lastTouchY = y;
                    } else if (touchMode == 4) {
                        touchMode = 4;
                        // The delta is measured from the last finger position, or from the
                        // handle's center on the first move.
                        scaleAndRotate(x - lastTouchX, y - lastTouchY);
                        invalidate();
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (interactive) {
                    invalidate();
                    touchMode = 2;
                    // This counts as a tap only if the down landed on the body, which set touched
                    // and touchDownTime, and less than clickTimeout has passed.
                    if (System.currentTimeMillis() - touchDownTime < clickTimeout && touched) {
                        activity.addTextSticker();
                    }
                }
                // Presses longer than the system long-press timeout are logged as long. Otherwise
                // a Handler waits for the double-tap timeout and logs a single press if nothing
                // has set longPressFired in the meantime.
                if (!longPressFired) {
                    pressDuration = System.currentTimeMillis() - lastPressTime;
                    if (pressDuration > longPressTimeout) {
                        longPressFired = true;
                        Log.d("touchclick", "long");
                    } else {
                        Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (!longPressFired) {
                                    longPressFired = true;
                                    Log.d("touchclick", "single");
                                }
                            }
                        };
                        handler.sendMessageDelayed(new Message(), doubleTapTimeout);
                    }
                }
                getScale();
                // ACTION_UP and ACTION_CANCEL are reported as not consumed.
                return false;
            default:
                return handled;

        }

        return handled;

    }


    /**
     * drawControls only moves the icon rects and never resizes them, so after this they keep zero
     * width: the icons no longer draw or catch touches until the rects are given a size again.
     */
    public void clearRects() {
        contentRect.set(0.0f, 0.0f, 0.0f, 0.0f);
        cancelSrcRect.set(0, 0, 0, 0);
        rotateSrcRect.set(0, 0, 0, 0);
        cancelRect.set(0.0f, 0.0f, 0.0f, 0.0f);
        rotateRect.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * reset sticker matrix
     */
    public void resetTransform() {
        // Centers horizontally and places the text a third of the way down; a 1080×1920 view gives
        // 540, 640.
        translateX = getMeasuredWidth() / 2;
        translateY = getMeasuredHeight() / 3;
        rotateAngle = 0.0f;
        scaleFactor = 1.0f;
        lines.clear();
    }

    /**
     * A keepPosition of true stops the first onMeasure from replacing this position through
     * resetTransform.
     */
    public void setPosition(int x, int y, boolean keepPosition) {
        this.translateX = x;
        this.translateY = y;
        this.hasInitialPosition = keepPosition;
        controlsVisible = false;
        invalidate();
    }

    /**
     * The scale is the ratio of the handle's distance from the content center after and before the
     * move: a handle 100 px away moved to 120 px gives 1.2. The turn is the angle between the two
     * handle vectors, with its sign from their cross product.
     */
    public void scaleAndRotate(float dx, float dy) {
        float cx = contentRect.centerX();
        float cy = contentRect.centerY();

        float x = rotateRect.centerX();
        float y = rotateRect.centerY();

        float nx = rotateRect.centerX() + dx;
        float ny = rotateRect.centerY() + dy;

        float d1 = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
        float d2 = (float) Math.sqrt((nx - cx) * (nx - cx) + (ny - cy) * (ny - cy));

        float scale = d2 / d1;

        scaleFactor *= scale;
        // The change is undone if the scaled content would be under 70 px wide; in that case no
        // rotation is applied either.
        if ((contentRect.width() * scaleFactor) < 70) {
            scaleFactor /= scale;
        } else {
            float a1 = x - cx;
            float b1 = y - cy;

            float a2 = nx - cx;
            float b2 = ny - cy;

            float cos = (a1 * a2 + b1 * b2) / (d1 * d2);
            // Float rounding can push the cosine just past ±1, which would make acos return NaN.
            // The scale is already applied when this return happens.
            if (cos > 1 || cos < -1) return;

            float newAngle = (float) Math.toDegrees(Math.acos(cos));

            float ta1 = x - cx;
            float ta2 = nx - cx;

            float tb1 = y - cy;
            float tb2 = ny - cy;

            float cross = ta1 * tb2 - ta2 * tb1;
            // With y pointing down, a positive cross product means the handle moved clockwise on
            // screen, which matches canvas.rotate's positive direction.
            int rotation = (cross > 0) ? 1 : -1;

            rotateAngle = ((newAngle * rotation) + rotateAngle);
        }
    }

    protected void splitLines() {
        if (TextUtils.isEmpty(text)) return;
        lines.clear();
        // String.split drops trailing empty strings, so a trailing newline adds no line, while
        // "a\n\nb" keeps an empty middle line.
        final String[] splitByNewLine = text.split("\n");
        for (String textItem :
                splitByNewLine) {
            lines.add(textItem);
        }
    }

    private Point tempPoint = new Point(0, 0);

    /**
     * @param startX     TextSticker的实际左上位置，TextSticker的宽度较于绘制文字本身可能会比较宽，加上padding等
     * @param startY     同startX
     * @param scaleValue 缩放
     * @param rotate     旋转角度
     */


    public void drawTextLines(Canvas canvas, int startX, int startY, float scaleValue, float rotate) {
        // Each line's measured bounds are folded into textBounds through GeometryUtils.expandRect
        // together with lineHeight, which is the sum of the font's absolute top and bottom
        // metrics; the result is then offset to the sticker's origin.
        if (ListUtils.isEmpty(lines)) {
            return;
        }
        this.textX = startX;
        this.textY = startY;
        textBounds.set(0, 0, 0, 0);
        final Rect bounds = new Rect();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        lineHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);

        textPaint.setTypeface(getfontstyle());
        for (int index = 0; index < lines.size(); index++) {
            String line = lines.get(index);
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            // Empty or whitespace lines measure zero height; a box of lineHeight keeps them taking
            // up space.
            if (bounds.height() <= 0) {
                bounds.set(0, 0, 0, lineHeight);
            }

            GeometryUtils.expandRect(textBounds, bounds, 0, lineHeight);
        }
        textBounds.offset(textX, textY);

        //reset all roting here so both border and controls
        // can be on set correct position
        if (curved) {
            // Curved text needs room for the circle, so the box is grown by the radius plus 70 px
            // margins on each side.
            float l1 = textBounds.left - circleRadius - 70;
            float r1 = circleRadius + l1 + textBounds.width() + 70 + 70;

            float t1 = textBounds.top - 70 - circleRadius;
            float b1 = circleRadius + t1 + textBounds.height() + 70 + 70 + circleRadius;

            contentRect.set(l1, t1, r1 + circleRadius, b1);
        } else {
            int l = textBounds.left;
            int t = textBounds.top;
            int r = textBounds.right;
            int b = textBounds.bottom;
            contentRect.set(l - horizontalPadding, t - verticalPadding, r + horizontalPadding, b + verticalPadding);
        }
        // Non-left alignment moves the anchor x, because the paint draws relative to it: with
        // startX 100, content width 300 and padding 10, CENTER gives 240 and RIGHT gives 380.
        if (textPaint.getTextAlign() == Paint.Align.LEFT) {
            textX = startX;
            textY = startY;
        } else if (textPaint.getTextAlign() == Paint.Align.CENTER) {
            int halfContentWidth = Math.round(contentRect.width() / 2f);
            textX = startX + halfContentWidth - horizontalPadding;
            textY = startY;
        } else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
            int contentWidth = Math.round(contentRect.width());
            textX = startX + contentWidth - horizontalPadding * 2;
            textY = startY;
        }

        currentScale = scaleValue;
        GeometryUtils.inflateRect(contentRect, scaleValue);
        canvas.save();

        // Scaling and rotating about the content center makes the text and its background turn and
        // grow together, matching the rotated hit test in containsPoint.
        canvas.scale(scaleValue, scaleValue, contentRect.centerX(), contentRect.centerY());

        canvas.rotate(rotate, contentRect.centerX(), contentRect.centerY());
        // Baseline of the first line: textY plus half of lineHeight plus 15% of the block height;
        // textY 200, lineHeight 70 and height 140 give 256.
        textBaselineY = (int) (textY + (lineHeight >> 1) + textBounds.height() * 0.15);

        if (curved) {
            circlePath.reset();
            circlePath.addCircle(contentRect.centerX(), contentRect.centerY(), circleRadius, circleDirection);
            // The whole string, including any newlines, goes onto the circle path rather than the
            // split lines.
            canvas.drawTextOnPath(text, circlePath, textHOffset, textVOffset, textPaint);
            if (showStroke) {
                canvas.drawTextOnPath(text, circlePath, textHOffset, textVOffset, strokePaint);
            }
        } else {
            backgroundRect = new Rect();
            // The background spans textBounds widened by the padding on each side, the same box
            // contentRect had before scaling.
            backgroundRect.set((textBounds.left - horizontalPadding), (textBounds.top - verticalPadding), ((textBounds.left - horizontalPadding) + textBounds.width() + horizontalPadding + horizontalPadding), ((textBounds.top - verticalPadding) + textBounds.height() + verticalPadding + verticalPadding));
            if (this.solidColorEnabled) {
                canvas.drawRoundRect(new RectF(backgroundRect), cornerRadiusX, cornerRadiusY, bgPaint);
            } else if (this.bitmapBgEnabled) {
                // The rounded copy is rebuilt on every draw from the 100×100 image and stretched
                // to fill backgroundRect.
                canvas.drawBitmap(toRoundedBitmap(this.textBgImage,Math.round(cornerRadiusX)), null, backgroundRect, null);
            }


            for (int index = 0; index < lines.size(); index++) {

                // Every line shares one x and the baseline steps down by lineHeight; the stroke is
                // drawn after the fill so it sits on top.
                canvas.drawText(lines.get(index), textX, textBaselineY, textPaint);
                if (showStroke) {
                    canvas.drawText(lines.get(index), textX, textBaselineY, strokePaint);
                }
                textBaselineY += lineHeight;
            }


        }

        canvas.restore();
    }

    public void setHrPadding(int padding) {
        this.horizontalPadding = padding;
        invalidate();
    }

    public void setVrPadding(int padding) {
        this.verticalPadding = padding;
        invalidate();
    }

    /**
     * These paddings feed contentRect, backgroundRect, text placement, getTextRect, getLeft_value
     * and getTop_value, so changing one shifts all of them on the next draw.
     */
    public int horizontalPadding = 10;
    public int verticalPadding = 0;


    int textBaselineY;

    int textX;
    int textY;


    public Paint strokePaint;


    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * The shadow is applied only when both offsets lie strictly between -30 and 30; otherwise the
     * previous shadow stays. Disabling clears the shadow layer and shadowRadius but leaves the
     * stored offsets unchanged.
     */
    public void setShadow(float radius, float dx, float dy, int color, boolean enabled) {
        if (enabled) {
            if (-30.0f < dx && dx < 30.0f && -30.0f < dy && dy < 30.0f) {
                this.textPaint.setShadowLayer(radius, dx, dy, color);
                shadowRadius = radius;
                shadowDx = dx;
                shadowDy = dy;
                setShadowRadius(radius);
                setShadowDx(dx);
                setShadowDy(dy);
            }


        } else {
            shadowRadius = 0.0f;
            this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, color);
        }
        invalidate();
    }

    public void setTextBgColor(int color, float radius, int alphaValue) {
        this.bgPaint.setStyle(Paint.Style.FILL);
        this.bgPaint.setColor(color);
        this.bgPaint.setAntiAlias(true);
        // Set after the color, so this alpha replaces any alpha carried in color; the radius is
        // used for both solid corners and image rounding.
        this.bgPaint.setAlpha(alphaValue);
        this.cornerRadiusX = radius;
        this.cornerRadiusY = radius;
        invalidate();
    }

    public void setTextBgImage(int resId, int alphaValue) {
        this.bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        this.bgPaint.setAlpha(alphaValue);
        // The resource is scaled to 100×100 and later stretched to the background box; the alpha
        // set here affects bgPaint only, not the bitmap draw.
        this.textBgImage = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resId), 100, 100, true);
        invalidate();
    }


    public void setalignment(Paint.Align align) {


        if (align == Paint.Align.LEFT) {
            setLeft(true);
            setRight(false);
            setCenter(false);
        } else if (align == Paint.Align.RIGHT) {
            setLeft(false);
            setRight(true);
            setCenter(false);
        } else if (align == Paint.Align.CENTER) {
            setLeft(false);
            setRight(false);
            setCenter(true);
        }
        // Both paints take the same alignment so the stroke stays registered with the fill.
        strokePaint.setTextAlign(align);
        this.textPaint.setTextAlign(align);
        invalidate();
    }

    public void setLeft(boolean left) {
    }

    public void setRight(boolean right) {
    }

    public void setCenter(boolean center) {
    }

    public RectF getTextRect() {
        // Removes the padding from contentRect and trims a further 10 px off the bottom.
        return new RectF(contentRect.left + horizontalPadding, contentRect.top + verticalPadding, contentRect.right - horizontalPadding, (contentRect.bottom - verticalPadding) - 10);
    }

    public void setTop_value(float top_value) {
        this.topValue = top_value;
    }

    public float getTop_value() {
        topValue = contentRect.top + verticalPadding;
        return topValue;
    }

    public Paint getpaint() {
        return textPaint;
    }

    public String getText_fill() {
        return textFill;
    }

    public void setText_fill(String text_fill) {
        this.textFill = text_fill;
    }

    public String getText_fill_type() {
        return textFillType;
    }

    public void setText_fill_type(String text_fill_type) {
        this.textFillType = text_fill_type;
    }

    public float getTxtbgRadiusProgress() {
        return txtbgRadiusProgress;
    }

    public float getTxtbgAlphaProgress() {
        return txtbgAlphaProgress;
    }

    public float getTxtbgHrProgress() {
        return txtbgHrProgress;
    }

    public float getTxtbgVrProgress() {
        return txtbgVrProgress;
    }

    /**
     * set text hr padding progress
     */
    public void setTxtbgHrProgress(float hrPadding) {
        this.txtbgHrProgress = hrPadding;
    }

    public void setTxtbgVrProgress(float vrPadding) {
        this.txtbgVrProgress = vrPadding;
    }

    public void setTxtbgRadiusProgress(float progress) {
        this.txtbgRadiusProgress = progress;
    }

    public void setTxtbgAlphaProgress(float progress) {
        this.txtbgAlphaProgress = progress;
    }

    public Bitmap getGrid() {
        // Builds a view-sized overlay with a white border and seven lines in each direction at
        // eighths of the size. The fourth line, at the half, is solid and 3 px; the others are 2
        // px dashes, 10 on and 10 off, so an 800 px width gets lines every 100 px with the solid
        // one at 400.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setARGB(255, 0, 0, 0);

        p.setStyle(Paint.Style.STROKE);
        // Replaces the black set by setARGB just above.
        p.setColor(activity.getResources().getColor(R.color.white));
        p.setStrokeWidth(4);

        c.drawRect(0, 0, (float) result.getWidth(), (float) result.getHeight(), p);

        int height = result.getHeight() / 8;
        int width = result.getWidth() / 8;

        int hx = 0, hy = 0;
        for (int j = 0; j < 7; j++) {
            hy += height;
            hx += width;
            if (j == 3) {
                p.setPathEffect(null);
                p.setStrokeWidth(3);

                c.drawLine(0, (float) hy, (float) result.getWidth(), (float) hy, p);
                c.drawLine((float) hx, 0, (float) hx, (float) result.getHeight(), p);
            } else {
                p.setStrokeWidth(2);
                p.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                c.drawLine(0, (float) hy, (float) result.getWidth(), (float) hy, p);
                c.drawLine((float) hx, 0, (float) hx, (float) result.getHeight(), p);
            }
        }
        c.save();
        return result;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the paints, rects, lists and
     * bitmaps with the original.
     */
    @Override
    public TextStickerView clone() throws CloneNotSupportedException {
        return (TextStickerView) super.clone();
    }

}
