/*
 * Opens the uri through the content resolver, decodes the stream with BitmapFactory and wraps the
 * bitmap with the app's resources. Every failure becomes null.
 */
package sticker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

public class DrawableLoader {

    /**
     * Decodes the image behind a content, file or android.resource uri. Returns null when it
     * cannot be opened or decoded.
     */
    public static Drawable fromUri(Context context, Uri uri) {
        // try-with-resources closes the stream on every path, including both returns and the
        // exception.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            // Any exception, from opening or decoding, gives null just as an undecodable stream
            // does.
            return null;
        }
    }
}
