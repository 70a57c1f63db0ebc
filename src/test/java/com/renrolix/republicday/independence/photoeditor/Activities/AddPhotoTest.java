/*
 * Robolectric tests for adding a photo to a card. Public static helpers open the editor, answer
 * the gallery pick through the shadow activity, and run the crop screen and feed its result back.
 * The tests then check the eraser, the crop failure toast, recreation, and placing the erased
 * photo as a collage. The helpers must run in order, because pick returns the crop request that
 * crop consumes.
 */
package com.renrolix.republicday.independence.photoeditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.imagezoom.BackgroundEraserFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import app.fragment.EditorHost;

/** Add a photo to the card: pick, crop, the eraser opens; the erased photo placed as a collage. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoTest {

    /** The editor opened on the first local card of a type, as the category screen opens it. */
    public static MainActivity openCard(String type) throws Exception {
        StartApp.launch();
        // The card is a drawable resource URI, so these tests need no content server.
        return EditorHost.open(0, type, "android.resource://com.renrolix.republicday.independence.photoeditor/drawable/sticker1");
    }

    /** Taps the button, the gallery answers with an 800x600 image, and the app's crop request is returned. */
    public static IntentForResult pick(Activity host, int button, boolean readable) throws Exception {
        // The button must start an activity for result with ACTION_PICK; if it does not, the
        // assertion below fails.
        host.findViewById(button).performClick();
        IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // When readable is false, no stream is registered for the URI. Reading it then fails and
        // the crop screen reports an error, which is the path the toast test needs.
        if (readable) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // An empty 800x600 ARGB image, encoded as PNG on the JVM with ImageIO.
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB), "png", png);
            shadowOf(host.getContentResolver()).registerInputStreamSupplier(picked,
                    () -> new ByteArrayInputStream(png.toByteArray()));
        }
        // The picked URI goes back as the gallery's result, and the app answers by starting the
        // crop screen for result, which is returned next.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** Runs the crop screen the app asked for, taps its crop button in the action bar, hands its result back. */
    public static CropImageActivity crop(Activity host, IntentForResult request) {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        // The crop screen may finish during setup, for example when it cannot load the image. It
        // then has no action bar to tap, and its result is already set.
        if (!crop.isFinishing()) {
            // The crop action item is looked up by the id Menu.FIRST, and performClick returning
            // true shows that a handler ran.
            assertTrue(crop.findViewById(Menu.FIRST).performClick());
        }
        shadowOf(host).clearNextStartedActivities(); // what the host starts on the result comes next
        // The crop screen's own result code and intent go back under the original request, so the
        // host's result handler matches them.
        shadowOf(host).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Idling lets the fragment transaction that the host posted on the result commit before
        // the asserts.
        ShadowLooper.idleMainLooper();
        return crop;
    }

    public static MainActivity openEraser(String type) throws Exception {
        MainActivity main = openCard(type);
        crop(main, pick(main, R.id.btnaddimage, true));
        return main;
    }

    @Test
    public void addImageAndFabPickThenCropOpensEraser() throws Exception {
        MainActivity main = openCard("greeting_cardss");
        main.findViewById(R.id.fab).performClick();
        IntentForResult fromFab = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, fromFab.intent.getAction());
        // The fab picks straight from the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fromFab.intent.getData());

        IntentForResult request = pick(main, R.id.btnaddimage, true);
        // The request code is the one the crop library's result handling matches.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode);
        crop(main, request);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_frame) instanceof BackgroundEraserFragment);
        assertTrue(main.findViewById(R.id.drawingImageView).isShown());
        // The sticker layer is hidden while the eraser is on screen.
        assertEquals(View.INVISIBLE, main.stickerView.getVisibility());
    }

    @Test
    public void unreadablePhotoShowsCropErrorToast() throws Exception {
        MainActivity main = openCard("greeting_cardss");
        crop(main, pick(main, R.id.btnaddimage, false));
        // Matched by prefix because the toast carries more text after the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.cropefailed)));
        // A failed crop leaves the frame empty, with no eraser.
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.id_frame));
    }

    @Test
    public void eraserComesBackWithItsPhotoWhenTheEditorIsRecreated() throws Exception {
        MainActivity main = openEraser("greeting_cardss");
        // Recreating the activity checks that the eraser and its photo survive the rebuild.
        MainActivity again = StartApp.recreate(main);
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.id_frame) instanceof BackgroundEraserFragment);
        assertTrue(((ImageView) again.findViewById(R.id.drawingImageView)).getDrawable() != null);
    }

    @Test
    public void erasedPhotoOnPictureFrameBecomesTheCollage() throws Exception {
        MainActivity main = openEraser("picture_frame");
        // Finishing the erase on a picture_frame card puts the result into collageImage and
        // removes the eraser.
        main.findViewById(R.id.iv_done).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.collageImage.getVisibility());
        assertTrue(main.collageImage.getDrawable() instanceof BitmapDrawable);
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.id_frame));
    }
}
