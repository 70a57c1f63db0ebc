/*
 * Holds the intent extra key names shared between screens, plus two blocking download helpers.
 * openUrlStream opens an HTTP GET and hands back the body stream only on a 200 response, and
 * downloadBitmap decodes that stream at full size.
 */
package com.renrolix.republicday.independence.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ExtraKeys {

    public static String categoryPositionKey = "category_position";
    public static String categoryNameKey = "category_name";
    public static String onlyNameKey = "only_name";
    public static String invitationSelectKey = "invitation_select";
    public static String uriSelectKey = "uri_select";

    /**
     * Returns null on any non-200 status or on any exception after openConnection, including a
     * non-HTTP URL failing the cast. A malformed URL or a failing openConnection throws
     * IOException to the caller. On Android this blocking call must run off the main thread.
     */
    public static InputStream openUrlStream(String strUrl) throws IOException {

        URL imageUrl = new URL(strUrl);
        URLConnection uc = imageUrl.openConnection();

        InputStream inputStream = null;
        try {
            HttpURLConnection httpConn = (HttpURLConnection) uc;
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();

            }
        } catch (Exception ex) {

            Log.i("strUrl Exception", ex.toString());
        }

        return inputStream;
    }

    public static Bitmap downloadBitmap(String stickerUri) {
        Log.d("myfilters", "downloadImage: Uri sticker -> " + stickerUri);
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes every pixel, with no downscaling.
        options.inSampleSize = 1;


        try {
            InputStream inputStream = openUrlStream(stickerUri);

            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            // When openUrlStream returned null, closing it throws NullPointerException, which is
            // caught below, so the method returns null.
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }
}
