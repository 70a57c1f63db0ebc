/*
 * Renders a parsed card template onto MainActivity. It decodes a Base64 background into the
 * activity's background image and card bitmap, fits and centers it inside cardLayout, then builds
 * a TextStickerView for each text entry. layoutBackground stores the fit in shared fields
 * (offsetX, offsetY, imageWidth, imageHeight). drawText uses those fields to turn percentage
 * positions and boxes into pixels, so the layout must come before the texts. drawTemplate keeps
 * that order with an AsyncTask: onPreExecute decodes the background, and the layout and text
 * drawing are posted back to the UI thread. Each text takes the activity's next textCount slot.
 */
package app.text.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.textoverlay.TextStickerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateTextRenderer {
    MainActivity activity;
    /**
     * Result of layoutBackground: the top-left of the fitted background inside cardLayout and its
     * displayed size in pixels. Until a background is laid out they stay 0, so every percentage
     * maps to 0.
     */
    float offsetX, offsetY, imageWidth, imageHeight;
    /**
     * Decoded in onPreExecute and read later by the posted UI runnable; null when no usable
     * background was supplied.
     */
    Bitmap background;
    /**
     * Measured size of cardLayout, used to center the fitted image.
     */
    float viewWidth, viewHeight;

    public TemplateTextRenderer(MainActivity context) {
        this.activity = context;
    }
    // Fits the bitmap into the card layout keeping its aspect ratio and centers it.
    private void layoutBackground(Bitmap bitmap){
        offsetX = activity.backgroundImage.getX();
        offsetY = activity.backgroundImage.getY();
        viewWidth = activity.cardLayout.getMeasuredWidth();
        viewHeight = activity.cardLayout.getMeasuredHeight();
        float mh = activity.cardLayout.getHeight();
        float mw = activity.cardLayout.getWidth();
        float ah = bitmap.getHeight();
        float aw = bitmap.getWidth();
        // Comparing cross products avoids division and picks the side that limits the fit. For a
        // 1000x800 card and a 500x500 bitmap, 800*500 = 400000 <= 1000*500 = 500000, so height
        // binds: aw = 800*500/500 = 800 and ah = 800.
        if (mh * aw <= mw * ah) {
            aw = mh * aw / ah;
            ah = mh;
        } else {
            ah = mw * ah / aw;
            aw = mw;
        }
        // The leftover space is split evenly. With viewWidth 1000 and aw 800, offsetX is 100; with
        // viewHeight 800 and ah 800, offsetY is 0.
        float wr = viewWidth - aw;
        float hr = viewHeight - ah;
        offsetX = wr / 2;
        offsetY = hr / 2;
        imageWidth = aw;
        imageHeight = ah;
        Log.d("JsonAsyncpath", "mh " + viewHeight + ". mw " + viewWidth);
        Log.d("JsonAsyncpath", "ah " + ah + ". aw " + aw);
        Log.d("JsonAsyncpath", "ih " + imageHeight + ". iw " + imageWidth);
    }
    /**
     * Scales the paint's current size linearly so the measured text spans desiredWidth, then
     * applies that size to the view. For example, size 40 measuring 200 px with desiredWidth 300
     * gives 60. Text that measures zero wide, such as an empty text, keeps its size.
     */
    private static void fitTextSize(Paint paint, float desiredWidth, String text, TextStickerView view) {
        final float testTextSize = paint.getTextSize();
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        if (bounds.width() > 0) {
            float desiredTextSize = testTextSize * desiredWidth / bounds.width();
            view.setTextSize(desiredTextSize);
        }
    }
    /**
     * execute must be called on the main thread. It runs onPreExecute there first, which decodes
     * the background before anything else. doInBackground only posts a runnable to the UI thread,
     * and that runnable lays out the background and then draws each text entry in array order.
     */
    public void drawTemplate(JSONArray backgroundArray, JSONArray stickersArray, JSONArray shapesArray, JSONArray textViewsArray) {
        AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // View changes must happen on the UI thread, so the whole body is posted there;
                // the background thread itself does no work.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The layout runs only with a decoded bitmap. Otherwise the fit fields
                        // keep their current values, which are 0 on a new renderer.
                        if(background!=null){
                            layoutBackground(background);
                        }
                        // One try surrounds the whole loop, so the first entry that throws stops
                        // it and later entries are not drawn. Texts already added stay on the
                        // card.
                        try {//TextView Array
                            if (textViewsArray.length() > 0) {
                                for (int r = 0; r < textViewsArray.length(); r++) {
                                    JSONObject object = textViewsArray.getJSONObject(r);
                                    drawText(object);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Without a first object whose "bkg" decodes to a bitmap, the card keeps its
                // bitmap and sizes and the texts are still drawn.
                JSONObject bgsObject=null;
                try {
                    // An empty array throws here and leaves bgsObject null, so decodeBackground
                    // returns null.
                    bgsObject = backgroundArray.getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                background = decodeBackground(bgsObject);
                // Only a decoded bitmap replaces the activity's stored card bitmap and its
                // dimensions.
                if (background != null) {
                    activity.bitmapHeight = background.getHeight();
                    activity.bitmapWidth = background.getWidth();
                    activity.cardBitmap = background;
                }
            }
        };
        mTask.execute();
    }
    /**
     * Decodes the "bkg" string as Base64 without padding and shows the resulting bitmap in
     * backgroundImage. A null object, a missing key or invalid Base64 goes to the catch and
     * returns null without touching the image. Valid Base64 that is not an image decodes to null,
     * and that null is both shown and returned.
     */
    public Bitmap decodeBackground(JSONObject object){
        try{
            byte[] decodedString = Base64.decode(object.getString("bkg"), Base64.NO_PADDING);
            Bitmap back=BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            activity.backgroundImage.setImageBitmap(back);
            return back;
        }catch(Exception ex){
            return null;
        }
    }
    /**
     * Builds one TextStickerView from a text object, adds it to cardLayout in slot
     * activity.textCount and records its string in textList at the same index. Required keys
     * include rotate_angle, text_outline_color, shadow_radius, text, font, text_fill_type,
     * text_fill, left, top, style, align, size, outlinechk, bg_chk and the rect* percentages. A
     * missing key throws JSONException to the caller. textCount advances only on the last line, so
     * each completed call moves on to the next slot.
     */
    public void drawText(JSONObject object) throws JSONException {
        Log.d("myfilters", "DrawText: Enter into the draw text... ");
        long s = object.getLong("rotate_angle");
        float ROTATE_ANGLE = (float) s;
        // Masking keeps only the RGB bits and %06X pads to six hex digits. An ARGB int such as
        // 0xFF123456 becomes "123456", so the outline is parsed as an opaque colour.
        String text_outline_colour = String.format("%06X", (object.getInt("text_outline_color") & 0xFFFFFF));
        long j = object.getLong("shadow_radius");
        float SHADOW_RADIUS = (float) j;
        Paint.Align val_align = Paint.Align.LEFT;
        String str_text = object.getString("text");
        int style = 0;
        String TEXT_FONT = object.getString("font");
        int underline = 0;
        String TEXT_FILL_TYPE = object.getString("text_fill_type");
        // A leading '#' is stripped, so "#" can be prefixed uniformly for parseColor or the bare
        // value used as a drawable name.
        String TEXT_FILL = (object.getString("text_fill")).replace("#", "");
        // left and top are percentages of the fitted image, shifted by its position. With
        // imageWidth 800, left "25" and offsetX 100, left = 100 + round(200) = 300.
        float left = offsetX + Math.round(imageWidth * Float.parseFloat(object.getString("left")) / 100);
        float top = offsetY + Math.round(imageHeight * Float.parseFloat(object.getString("top")) / 100);
        Log.d("myfilters", "value of text : " + str_text);
        Log.d("myfilters", "value of font : " + TEXT_FONT);
        Log.d("myfilters", "value of fill type : " + TEXT_FILL_TYPE);
        Log.d("myfilters", "value of fill : " + TEXT_FILL);
        Log.d("myfilters", "value of rotate_angle : " + (float) object.getLong("rotate_angle"));

        int val_style = object.getInt("style");
        int alignCode = object.getInt("align");
        // Style codes 0 to 7 map to a Typeface style, and codes 3, 5, 6 and 7 also add underline.
        // Any other code is passed through as a raw Typeface style.
        if (val_style == 0) {
            style = Typeface.NORMAL;
        } else if (val_style == 1) {
            style = Typeface.BOLD;
        } else if (val_style == 2) {
            style = Typeface.ITALIC;
        } else if (val_style == 3) {
            style = Typeface.NORMAL;
            underline = 1;
        } else if (val_style == 4) {
            style = Typeface.BOLD_ITALIC;
        } else if (val_style == 5) {
            style = Typeface.BOLD;
            underline = 1;
        } else if (val_style == 6) {
            style = Typeface.ITALIC;
            underline = 1;
        } else if (val_style == 7) {
            style = Typeface.BOLD_ITALIC;
            underline = 1;
        } else {
            style = val_style;
        }
        // Align codes 1 to 3 select left, center and right; any other code keeps the LEFT default.
        if (alignCode == 1) {
            val_align = Paint.Align.LEFT;
        } else if (alignCode == 2) {
            val_align = Paint.Align.CENTER;
        } else if (alignCode == 3) {
            val_align = Paint.Align.RIGHT;
        }

        // The new view fills cardLayout and is identified by its slot number. textList gets a
        // placeholder at that index, which is replaced with the final text further down.
        activity.textViews[activity.textCount] = new TextStickerView(activity);
        activity.textViews[activity.textCount].setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.cardLayout.addView(activity.textViews[activity.textCount]);
        activity.textViews[activity.textCount].setIdentifier(activity.textCount);
        activity.textViews[activity.textCount].setFontpath(TEXT_FONT);
        activity.textList.add(activity.textCount, "");
        activity.currentTextIndex = activity.textCount;

        // The shared et_txt field derives the styled typeface from the asset font and style. The
        // view copies the result, and et_txt keeps that typeface afterwards.
        EditText et_txt = activity.findViewById(R.id.et_txt);
        et_txt.setTypeface(Typeface.createFromAsset(activity.getAssets(), TEXT_FONT), style);
        activity.textViews[activity.textCount].setfontstyle(et_txt.getTypeface());
        int fsize = object.getInt("size");


        // The JSON size only seeds the paint; fitTextSize below rescales it to the box width.
        activity.textViews[activity.currentTextIndex].getpaint().setTextSize(Math.round(fsize));
        activity.textViews[activity.currentTextIndex].rotateAngle = ROTATE_ANGLE;
        boolean outlinechk = object.getBoolean("outlinechk");
        if (outlinechk) {
            activity.textViews[activity.currentTextIndex].setStroke(Color.parseColor("#" + text_outline_colour), true);
        }

        // Fill type "c" is a hex colour. "i" names a drawable resource used as a clamped bitmap
        // texture. Any other type leaves the view's default fill.
        if (TEXT_FILL_TYPE.equals("c")) {
            activity.textViews[activity.currentTextIndex].setText_fill_type("c");
            activity.textViews[activity.currentTextIndex].setText_fill("" + TEXT_FILL);
            activity.textViews[activity.textCount].setTextColor(Color.parseColor("#" + TEXT_FILL));
        } else if (TEXT_FILL_TYPE.equals("i")) {
            Shader shader;
            // getIdentifier returns 0 when no drawable has that name.
            final int drawableId = activity.getResources().getIdentifier(TEXT_FILL, "drawable", activity.getPackageName());
            Bitmap mBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
            shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);

            activity.textViews[activity.currentTextIndex].setTextTexture(shader);
            activity.textViews[activity.currentTextIndex].setText_fill_type("i");
            activity.textViews[activity.currentTextIndex].setText_fill(TEXT_FILL);
        }
        // A shadow is added only for a positive radius, and only then are shadow_hr and shadow_vr
        // read; the shadow is always black.
        if (SHADOW_RADIUS > 0)
            activity.textViews[activity.currentTextIndex].setShadow(SHADOW_RADIUS, Float.parseFloat(object.getString("shadow_hr")), Float.parseFloat(object.getString("shadow_vr")), Color.BLACK, true);
        activity.textViews[activity.textCount].setalignment(val_align);
        if (underline != 0) {
            activity.textViews[activity.textCount].enableUnderline();
            activity.textViews[activity.textCount].setunderlineCheck(true);
        }
        // The bold and italic flags mirror the resolved style. NORMAL and pass-through codes set
        // neither flag.
        if (style == Typeface.BOLD) {
            activity.textViews[activity.textCount].setBold(true);
        } else if (style == Typeface.ITALIC) {
            activity.textViews[activity.textCount].setItalic(true);
        } else if (style == Typeface.BOLD_ITALIC) {
            activity.textViews[activity.textCount].setBold(true);
            activity.textViews[activity.textCount].setItalic(true);
        }


        // The text background is read only when bg_chk is true. Content type "c" fills it with a
        // colour and "i" with an image resource id taken from bg_fill; any other type adds no
        // background.
        boolean bgchk = object.getBoolean("bg_chk");
        if (bgchk) {
            String bg_contenttype = object.getString("bg_contenttype");
            if (bg_contenttype.equals("c")) {
                activity.textViews[activity.currentTextIndex].setBg_img(false);
                activity.textViews[activity.currentTextIndex].setBgColorChk(true);
                activity.textViews[activity.currentTextIndex].setsolidcolorenable(true);
                // bg_fill is an ARGB int reduced to opaque RGB, as with the outline colour.
                activity.textViews[activity.currentTextIndex].backgroundColor = Color.parseColor("#" + String.format("%06X", (object.getInt("bg_fill") & 0xFFFFFF)));
                activity.textViews[activity.currentTextIndex].setTxtbgRadiusProgress(object.getInt("bg_radius"));
                // bg_alpha is a transparency percentage inverted to a 0 to 255 alpha in integer
                // math. For example, 40 gives 255 - 10200/100 = 153, and 0 gives 255.
                activity.textViews[activity.currentTextIndex].alpha = 255 - Math.round(object.getInt("bg_alpha")) * 255 / 100;
                activity.textViews[activity.currentTextIndex].setTxtbgAlphaProgress(object.getInt("bg_alpha"));

                // Offsets are halved by integer division, and the horizontal padding gets 20 more,
                // so an offset of 15 gives 7 vertically and 27 horizontally. The raw values also
                // go to the progress setters.
                activity.textViews[activity.currentTextIndex].setVrPadding(Math.round(object.getInt("bg_offset_vr")) * 50 / 100);
                activity.textViews[activity.currentTextIndex].setTxtbgVrProgress(object.getInt("bg_offset_vr"));

                activity.textViews[activity.currentTextIndex].setHrPadding(Math.round(object.getInt("bg_offset_hr")) * 50 / 100 + 20);
                activity.textViews[activity.currentTextIndex].setTxtbgHrProgress(object.getInt("bg_offset_hr"));

                activity.textViews[activity.currentTextIndex].setTextBgColor(activity.textViews[activity.currentTextIndex].backgroundColor
                        , activity.textViews[activity.currentTextIndex].getTxtbgRadiusProgress()
                        , activity.textViews[activity.currentTextIndex].alpha);

            } else if (bg_contenttype.equals("i")) {
                activity.textViews[activity.currentTextIndex].setBgColorChk(false);
                activity.textViews[activity.currentTextIndex].setBg_img(true);
                activity.textViews[activity.currentTextIndex].setTxtbgRadiusProgress(object.getInt("bg_radius"));
                activity.textViews[activity.currentTextIndex].cornerRadiusX = activity.textViews[activity.currentTextIndex].getTxtbgRadiusProgress();
                activity.textViews[activity.currentTextIndex].cornerRadiusY = activity.textViews[activity.currentTextIndex].getTxtbgRadiusProgress();
                activity.textViews[activity.currentTextIndex].alpha = 255 - Math.round(object.getInt("bg_alpha")) * 255 / 100;
                activity.textViews[activity.currentTextIndex].setTxtbgAlphaProgress(object.getInt("bg_alpha"));

                activity.textViews[activity.currentTextIndex].setVrPadding(Math.round(object.getInt("bg_offset_vr")) * 50 / 100);
                activity.textViews[activity.currentTextIndex].setTxtbgVrProgress(object.getInt("bg_offset_vr"));

                activity.textViews[activity.currentTextIndex].setHrPadding(Math.round(object.getInt("bg_offset_hr")) * 50 / 100 + 20);
                activity.textViews[activity.currentTextIndex].setTxtbgHrProgress(object.getInt("bg_offset_hr"));


                // Here bg_fill is taken as a drawable resource id rather than a colour.
                activity.textViews[activity.currentTextIndex].iconResId = object.getInt("bg_fill");
                activity.textViews[activity.currentTextIndex].setTextBgImage(activity.textViews[activity.currentTextIndex].iconResId, activity.textViews[activity.currentTextIndex].alpha);
                activity.textViews[activity.currentTextIndex].setbgimgenable(true);
            }
        }

        // Leading and trailing whitespace, including newlines, is trimmed before the text is shown
        // and stored.
        String txt = str_text.toString().trim();

        activity.textViews[activity.currentTextIndex].setText(txt);
        activity.textList.set(activity.currentTextIndex, txt);
        // The fit box is given in percentages of the fitted image. With imageWidth 800, rectleft
        // 10 and rectright 60 give 80 and 480, a 400 px target width; only the box's width is used
        // below.
        Rect bounds = new Rect(Math.round(imageWidth * object.getInt("rectleft") / 100), Math.round(imageHeight * object.getInt("recttop") / 100),
                Math.round(imageWidth * object.getInt("rectright") / 100), Math.round(imageHeight * object.getInt("rectbottom") / 100));
        Log.d("vals", imageWidth + ",,,," + bounds.width());
        // The size is fitted to the line with the most characters, so a multi-line text is sized
        // by that line.
        fitTextSize(activity.textViews[activity.currentTextIndex].textPaint,
                bounds.width(), longestLine(activity.textViews[activity.currentTextIndex].text), activity.textViews[activity.currentTextIndex]);

        // The position is truncated to whole pixels.
        activity.textViews[activity.textCount].setPosition((int) (left), (int) (top), true);
        activity.textViews[activity.currentTextIndex].invalidate();
        activity.textCount++;
    }
    /**
     * Splits on newlines and returns the line with the most characters. The comparison is strict,
     * so ties keep the earlier line: "ab\ncde\nfgh" returns "cde".
     */
    public String longestLine(String txt) {
        List<String> list = new ArrayList<>();
        String str = txt;
        String delims = "\n";
        String[] tokens = str.split(delims);
        for (String data : tokens) {
            list.add(data);
        }
        int longestindex = 0;
        int longest = list.get(0).length();
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).length() > longest) {
                longest = list.get(j).length();
                longestindex = j;
            }
        }
        return list.get(longestindex);
    }
}
