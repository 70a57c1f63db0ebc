/*
 * Saves the editor's current card as a JSON template file. The constructor reads the background
 * view's measured size and runs computeLayout, which finds the rectangle the card bitmap fills
 * inside that view. writeJson then stores the card image as base64, and each text sticker that has
 * not been removed, with its positions given as percentages of that rectangle. The activity's
 * backgroundImage and cardBitmap must exist and be measured before construction, because the
 * layout values are computed only once.
 */
package app.text.template;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.textoverlay.TextStickerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateExporter {

    MainActivity activity;
    int viewWidth;
    int viewHeight;
    /**
     * Left and top margin of the fitted bitmap inside the view. computeLayout replaces the
     * getX/getY values the constructor first stores here.
     */
    float offsetX;
    float offsetY;
    /**
     * Pixel size of the fitted bitmap. Every percentage in writeJson divides by these two values.
     */
    float scaledWidth;
    float scaledHeight;
    /**
     * Set on each writeJson call to the file that call writes.
     */
    File jsonFile;


    /**
     * JSON keys of the four sections, looked up by index in writeJson: 0 stickers, 1 shapes, 2
     * text views, 3 background.
     */
    String[] sectionNames = {"stickers", "shapes", "textviews","bkg"};

    public TemplateExporter(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.offsetX = mainActivity.backgroundImage.getX();
        this.offsetY = mainActivity.backgroundImage.getY();
        this.viewWidth = mainActivity.backgroundImage.getMeasuredWidth();
        this.viewHeight = mainActivity.backgroundImage.getMeasuredHeight();
        computeLayout();
    }

    // fits the card bitmap into the background view keeping its aspect ratio and centres it
    private void computeLayout() {
        float backgroundViewHeight = this.activity.backgroundImage.getHeight();
        float backgroundViewWidth = this.activity.backgroundImage.getWidth();
        float bitmapHeight = (float) this.activity.cardBitmap.getHeight();
        float bitmapWidth = (float) this.activity.cardBitmap.getWidth();
        // Cross-multiplying compares aspect ratios without dividing. If viewH*bmpW <= viewW*bmpH,
        // the view is relatively wider than the bitmap, so height limits the fit and the width is
        // reduced; otherwise width limits the fit and the height is reduced.
        float scaledByHeight = backgroundViewHeight * bitmapWidth;
        float scaledByWidth = backgroundViewWidth * bitmapHeight;
        if (scaledByHeight <= scaledByWidth) {
            backgroundViewWidth = scaledByHeight / bitmapHeight;
        } else {
            backgroundViewHeight = scaledByWidth / bitmapWidth;
        }
        // Example: a 1000x800 view and a 500x500 bitmap give 400000 <= 500000 and width 400000/500
        // = 800, so the fit is 800x800, offsetX = (1000-800)/2 = 100 and offsetY = 0. The deltas
        // use the measured size, while the fit used getWidth/getHeight.
        float deltaX = ((float) this.viewWidth) - backgroundViewWidth;
        float deltaY = ((float) this.viewHeight) - backgroundViewHeight;
        this.offsetX = deltaX / 2.0f;
        this.offsetY = deltaY / 2.0f;
        this.scaledWidth = backgroundViewWidth;
        this.scaledHeight = backgroundViewHeight;
    }

    /**
     * Writes {"template":[{"bkg":[{"bkg":base64}],"stickers":[],"shapes":[],"textviews":[...]}]}
     * to Json/<fileName>.json, replacing any file of that name. A JSON error only prints a trace. A write
     * error also shows a toast.
     */
    public void writeJson(String fileName){
        try {
            JSONObject parentJsonObject = new JSONObject();
            JSONArray jsonArrayTemplateItem = new JSONArray();
            JSONObject idata_jsonObject = new JSONObject();
            JSONArray jsonArrayBackground = new JSONArray();

            JSONObject bkg = new JSONObject();
            // The background section holds one object whose value is the activity's base64 card
            // image.
            bkg.put("bkg", this.activity.getCardBase64());
            jsonArrayBackground.put(bkg);
            idata_jsonObject.put(this.sectionNames[3], jsonArrayBackground);

            // The sticker and shape sections are always written as empty arrays.
            JSONArray jsonArraySticker = new JSONArray();
            JSONArray jsonArrayShapes = new JSONArray();


            idata_jsonObject.put(this.sectionNames[0], jsonArraySticker);
            idata_jsonObject.put(this.sectionNames[1], jsonArrayShapes);
            // Holds the last removed index that matched. Since i only grows, an old value never
            // equals a later i, so the check below skips exactly the indexes listed in
            // removedTextIndexes.
            int deletedTextIndex = -1;
            JSONArray jsonArrayTextView = new JSONArray();
            for (int i = 0; i < this.activity.textCount; i++) {
                for (int j = 0; j < this.activity.removedTextIndexes.size(); j++) {
                    if (this.activity.removedTextIndexes.get(j).intValue() == i) {
                        deletedTextIndex = i;
                    }
                }
                if (deletedTextIndex != i) {
                    JSONObject idataTextObject = new JSONObject();
                    TextStickerView textStickerView = this.activity.textViews[i];
                    idataTextObject.put("text", textStickerView.gettext());
                    idataTextObject.put("text_fill_type", textStickerView.getText_fill_type());
                    idataTextObject.put("text_fill", textStickerView.getText_fill());
                    idataTextObject.put("outlinechk", textStickerView.isShowStroke());
                    idataTextObject.put("text_outline_color", textStickerView.strokePaint.getColor());
                    idataTextObject.put("font", textStickerView.getFontpath());
                    idataTextObject.put("style", textStickerView.getStyle());
                    // Size and scale are stored as raw values, unlike the position fields below.
                    idataTextObject.put("size", textStickerView.getpaint().getTextSize());
                    idataTextObject.put("scale", textStickerView.getmScale());
                    // Rect edges are divided by the fitted size without subtracting the offsets,
                    // which gives percentages of the fitted width and height.
                    idataTextObject.put("recttop", (textStickerView.getTextRect().top * 100.0f) / this.scaledHeight);
                    idataTextObject.put("rectbottom", (textStickerView.getTextRect().bottom * 100.0f) / this.scaledHeight);
                    idataTextObject.put("rectleft", (textStickerView.getTextRect().left * 100.0f) / this.scaledWidth);
                    idataTextObject.put("rectright", (textStickerView.getTextRect().right * 100.0f) / this.scaledWidth);
                    idataTextObject.put("rotate_angle", textStickerView.getmRotateAngle());
                    // Top and left are shifted by the bitmap offset first, so they are measured
                    // from the bitmap's corner: left 300 with offsetX 100 and scaledWidth 800
                    // gives (300-100)*100/800 = 25.
                    idataTextObject.put("top", ((textStickerView.getTop_value() - this.offsetY) * 100.0f) / this.scaledHeight);
                    idataTextObject.put("left", ((textStickerView.getLeft_value() - this.offsetX) * 100.0f) / this.scaledWidth);
                    idataTextObject.put("align", textStickerView.getAlign());
                    idataTextObject.put("shadow_radius", textStickerView.getShadowRadius());
                    // The shadow offsets are stored as strings, while the radius stays a number.
                    idataTextObject.put("shadow_hr", "" + textStickerView.getShadowDx());
                    idataTextObject.put("shadow_vr", "" + textStickerView.getShadowDy());

                    // Background cases: colour only writes type "c" with the colour; image only
                    // writes type "i" with iconResId; neither writes false with zeros; with both
                    // flags set, none of the three bg keys is written.
                    if (textStickerView.isBgColorEnabled() && !textStickerView.isBgImageEnabled()) {
                        idataTextObject.put("bg_chk", true);
                        idataTextObject.put("bg_contenttype", "c");
                        idataTextObject.put("bg_fill", textStickerView.backgroundColor);
                    } else if (textStickerView.isBgColorEnabled() || !textStickerView.isBgImageEnabled()) {
                        if (!textStickerView.isBgColorEnabled() && !textStickerView.isBgImageEnabled()) {
                            idataTextObject.put("bg_chk", false);
                            idataTextObject.put("bg_contenttype", 0);
                            idataTextObject.put("bg_fill", 0);
                        }
                    } else {
                        idataTextObject.put("bg_chk", true);
                        idataTextObject.put("bg_contenttype", "i");
                        idataTextObject.put("bg_fill", textStickerView.iconResId);
                    }

                    // The background radius, alpha and offsets are written in every case.
                    idataTextObject.put("bg_radius", textStickerView.getTxtbgRadiusProgress());
                    idataTextObject.put("bg_alpha", textStickerView.getTxtbgAlphaProgress());
                    idataTextObject.put("bg_offset_vr", textStickerView.getTxtbgVrProgress());
                    idataTextObject.put("bg_offset_hr", textStickerView.getTxtbgHrProgress());
                    jsonArrayTextView.put(idataTextObject);
                }
            }
            idata_jsonObject.put(this.sectionNames[2], jsonArrayTextView);
            jsonArrayTemplateItem.put(idata_jsonObject);
            parentJsonObject.put("template", jsonArrayTemplateItem);

            // Files go under the app's external Downloads directory in a fixed subfolder, which is
            // created with its parents if it does not exist yet.
            File jsondir = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Pak Independence Day" + "/Json" + "/");
            if (!jsondir.exists()) {
                jsondir.mkdirs();
            }
            // The name gets a .json suffix. An existing file with that name is overwritten,
            // because FileWriter truncates it.
            jsonFile = new File(jsondir, "/" + fileName + ".json");
            Log.d("myfilters", "writeInJson: Time value is -> " + fileName);
            Log.d("myfilters", "writeInJson: Saved path is -> " + jsonFile.getPath());
            // try-with-resources closes both writers. The whole document is written as one compact
            // string.
            try (FileWriter fileWriter = new FileWriter(jsonFile); BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                bufferedWriter.write(parentJsonObject.toString());
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(this.activity, "Not Saved", Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
