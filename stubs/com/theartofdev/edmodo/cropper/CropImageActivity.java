// Stand-in for CropImageActivity of the Android-Image-Cropper library (not served): shows the picked image
// with the centred crop frame of the asked aspect ratio; its crop menu button cuts that frame out, scales it
// to the requested size, writes it as a JPEG into the cache and returns the file's uri with RESULT_OK
// (result code 204 and the error when the image cannot be read or written).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        if (in.hasExtra(CropImage.TITLE)) setTitle(in.getCharSequenceExtra(CropImage.TITLE));
        try {
            // The pixels are read as stored, with no turn for the EXIF orientation, unlike the
            // library, which rotates the image by it.
            source = decode(in.getParcelableExtra(CropImage.SOURCE));
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        setContentView(new Preview(this, in.getSerializableExtra(CropImage.GUIDELINES) != null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.BUTTON_TITLE);
        // Only the crop item is added; the library's menu also offers rotate and flip items.
        MenuItem crop = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, title != null ? title : "Crop");
        int icon = getIntent().getIntExtra(CropImage.BUTTON_ICON, 0);
        if (icon != 0) crop.setIcon(icon);
        crop.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != Menu.FIRST) return super.onOptionsItemSelected(item);
        // Cropping, scaling and writing the JPEG all run on the main thread here; the library does
        // them in a background task.
        try {
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                if (!scaled(cropped()).compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("JPEG not written");
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
            finish();
        } catch (Exception e) {
            finishWithError(e);
        }
        return true;
    }

    private void finishWithError(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.ERROR, e));
        finish();
    }

    /** Reads the image, halving its resolution until its longer side is at most 2048 px. */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(is, null, o);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 2048) o.inSampleSize *= 2;
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            Bitmap b = BitmapFactory.decodeStream(is, null, o);
            if (b == null) throw new IOException("Cannot decode " + uri);
            return b;
        }
    }

    /** The largest centred rectangle of the asked aspect ratio (the whole image when none was asked). */
    private Rect cropRect() {
        int w = source.getWidth(), h = source.getHeight();
        int ax = getIntent().getIntExtra(CropImage.ASPECT_X, 0), ay = getIntent().getIntExtra(CropImage.ASPECT_Y, 0);
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) w = h * ax / ay;
            else h = w * ay / ax;
        }
        int left = (source.getWidth() - w) / 2, top = (source.getHeight() - h) / 2;
        return new Rect(left, top, left + Math.max(w, 1), top + Math.max(h, 1));
    }

    private Bitmap cropped() {
        Rect r = cropRect();
        return Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
    }

    private Bitmap scaled(Bitmap b) {
        int rw = getIntent().getIntExtra(CropImage.WIDTH, 0), rh = getIntent().getIntExtra(CropImage.HEIGHT, 0);
        if (rw <= 0 || rh <= 0) return b;
        float f = Math.min(rw / (float) b.getWidth(), rh / (float) b.getHeight());
        // Every option other than RESIZE_FIT acts as RESIZE_INSIDE here. The library also has
        // NONE, SAMPLING and RESIZE_EXACT, and RESIZE_EXACT stretches the crop to the exact size.
        boolean fit = getIntent().getSerializableExtra(CropImage.SIZE_OPTIONS) == CropImageView.RequestSizeOptions.RESIZE_FIT;
        if (f >= 1 && !fit) return b;
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * f)), Math.max(1, Math.round(b.getHeight() * f)), true);
    }

    /** The whole image, with the crop frame and, when asked, its rule-of-thirds guidelines drawn over it. */
    private class Preview extends ImageView {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean guidelines;

        Preview(Context context, boolean guidelines) {
            super(context);
            this.guidelines = guidelines;
            setBackgroundColor(Color.BLACK);
            setScaleType(ScaleType.FIT_CENTER);
            setImageBitmap(source);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            RectF r = new RectF(cropRect());
            getImageMatrix().mapRect(r);
            r.offset(getPaddingLeft(), getPaddingTop());
            paint.setStrokeWidth(3);
            canvas.drawRect(r, paint);
            if (!guidelines) return;
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, paint);
                canvas.drawLine(r.left, y, r.right, y, paint);
            }
        }
    }
}
