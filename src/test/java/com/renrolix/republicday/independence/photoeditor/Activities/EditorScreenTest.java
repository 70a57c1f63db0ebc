/*
 * Robolectric tests that drive MainActivity, the card editor, through clicks and touch events on
 * its own views, while a ContentServer serves the files under stubs/content for the paths the
 * editor downloads. Each test opens an editor with EditorHost.open, passing an int, a category
 * string and a served path or resource URI. It then checks the editor's public fields, the dialogs
 * it shows, the files it writes and the intents it starts. Setup starts the server and launches
 * the app before any editor is opened, and teardown stops the server. Asynchronous loads are
 * awaited with StartApp.waitFor, and posted work runs only when the main looper is idled.
 */
package com.renrolix.republicday.independence.photoeditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.Utils.AppUrls;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import app.editor.adapters.StickerLinkAdapter;
import app.fragment.EditorHost;
import cn.pedant.SweetAlert.SweetAlertDialog;
import contentserver.ContentServer;

/** The card editor (MainActivity) driven through its own views, with stubs/content served. */
@RunWith(RobolectricTestRunner.class)
public class EditorScreenTest {

    /**
     * Serves stubs/content for each test and is stopped in stop(), so no server outlives its test.
     */
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentServer.start(new File("stubs/content"));
        StartApp.launch(); // the real app always starts at landing; save reads landing_Activity.getInstance()
        // The empty loop pops every queued started-activity intent from the launch, so a test's
        // later getNextStartedActivity calls see only intents started by the editor under test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the width of the bitmap actually on screen. It throws ClassCastException if the
     * drawable is not a BitmapDrawable and NullPointerException if nothing is set yet, so callers
     * wait for the load first.
     */
    private static int shownWidth(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Sends a down and an up at the same point, 40 ms apart and sharing one down time, so the
     * view's touch handling sees a tap rather than a drag; coordinates are relative to the view.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Click and touch handlers may post work, and idling runs it before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps an item through the RecyclerView's own touch dispatch, so item touch listeners on the
     * grid fire just as they would for a finger.
     */
    private static void tapItem(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        // Lets the scroll lay out the target item before its children are searched.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Child index and adapter position differ once the grid has scrolled, so the child is
            // found by adapter position, not by index.
            if (grid.getChildAdapterPosition(child) == position) {
                tap(grid, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
                return;
            }
        }
        // Reached when the scroll did not bring the item on screen, for example a position past
        // the adapter's end.
        throw new AssertionError("item " + position + " not laid out");
    }

    /** The guide dialog shown by a tool button: OK keeps its ticked "don't show again" box. */
    private static void confirmGuide() {
        // Takes the most recent dialog, so it must be called right after the tool button that
        // raised the guide; the cast fails if another dialog type came later.
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensPresetDownloadedAndProfileCards() throws Exception {
        MainActivity preset = EditorHost.open(0, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        // A preset card is decoded at once, and its bitmap instance is the very one shown as
        // background.
        assertSame(preset.cardBitmap, ((BitmapDrawable) preset.backgroundImage.getDrawable()).getBitmap());

        MainActivity card = EditorHost.open(5, "greeting_cardss", "/cards/greeting2.png");
        MainActivity frame = EditorHost.open(5, "picture_frame", "/frames/frame1.png");
        MainActivity face = EditorHost.open(7, "face_placer", "/faces/face1.png");
        // Served images load asynchronously, so the test waits for each editor's bitmapHeight,
        // which is 400, 400 and 300 for the three served files.
        assertTrue(StartApp.waitFor(() -> card.bitmapHeight == 400 && frame.bitmapHeight == 400 && face.bitmapHeight == 300));
        // All three show a 300-pixel-wide bitmap, even though their heights differ.
        assertEquals(300, shownWidth(card.backgroundImage));
        assertEquals(300, shownWidth(frame.backgroundImage));
        assertEquals(300, shownWidth(face.backgroundImage));

        MainActivity profile = EditorHost.open(0, "Profile_Picture", AppUrls.resourceUri("face_1").toString());
        // The Profile_Picture category fills the circular image view instead of only the
        // background.
        assertNotNull(((ImageView) profile.findViewById(R.id.circularImageView)).getDrawable());
    }

    @Test
    public void failedDownloadsTakeTheFallbackImageOrTheErrorDialog() throws Exception {
        MainActivity card = EditorHost.open(8, "picture_frame", "/frames/missing.png");
        // The missing frame gets no served image; the wait ends once any drawable is set, which is
        // the fallback.
        assertTrue(StartApp.waitFor(() -> card.backgroundImage.getDrawable() != null));
        Bitmap fallback = BitmapFactory.decodeResource(card.getResources(), R.drawable.ic_information_1);
        assertEquals(fallback.getWidth(), shownWidth(card.backgroundImage));
        // bitmapWidth follows the fallback's size, so a save from this state still has dimensions
        // and finishes the editor.
        assertEquals(fallback.getWidth(), card.bitmapWidth);
        card.findViewById(R.id.topbtnsave).performClick();
        assertTrue(StartApp.waitFor(card::isFinishing));

        // A missing template, unlike a missing image, has no fallback and raises a
        // SweetAlertDialog.
        MainActivity template = EditorHost.open(9, "greeting_cardss", "/cards/missing.json");
        assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        Dialog error = ShadowDialog.getLatestDialog();
        error.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Checked straight after the confirm click with no wait, so the editor finishes
        // synchronously in the button's handler.
        assertTrue(template.isFinishing());
    }

    @Test
    public void stickerButtonShowsGuideOnceThenAddsLocalAndServedStickers() throws Exception {
        MainActivity editor = EditorHost.open(0, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        editor.findViewById(R.id.btnaddstickers).performClick();
        confirmGuide();
        RecyclerView grid = editor.stickersRecycler;
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Before any served stickers arrive, the grid holds exactly the local sticker list.
        assertEquals(AppUrls.stickerImages().size(), grid.getAdapter().getItemCount());

        assertTrue(StartApp.waitFor(() -> editor.remoteStickerUrls.size() == 2)); // the served sticker list
        // Position 23 is zero-based, so it is sticker24. The recorded entry names the resource URI
        // because it was decoded directly rather than downloaded.
        tapItem(grid, 23); // sticker24 is local: decoded at once, no download
        assertEquals(Collections.singletonList("Bitmap for " + AppUrls.resourceUri("sticker24")), EditorHost.drawnBitmaps(editor.stickerView));
        // Picking a sticker hides the grid again.
        assertEquals(View.INVISIBLE, grid.getVisibility());

        Dialog guide = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.btnaddstickers).performClick();
        // The same dialog object is still the latest, so the second press raised no new guide; the
        // ticked box from confirmGuide took effect.
        assertSame(guide, ShadowDialog.getLatestDialog()); // not shown again
        // The grid appends served links only after a delayed load-more. After two seconds the
        // first served link sits at position 24, right after the local ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the grid's load-more delay
        assertEquals("http://cardmaker.example/stickers/star.png",
                ((StickerLinkAdapter) grid.getAdapter()).getLink(24));

        tapItem(grid, 24);
        assertTrue(StartApp.waitFor(() -> EditorHost.drawnBitmaps(editor.stickerView).size() == 2));
        // A plain "Bitmap" entry, without "for <uri>", is how a bitmap decoded from downloaded
        // bytes is recorded.
        assertEquals("Bitmap", EditorHost.drawnBitmaps(editor.stickerView).get(1)); // decoded from the download, not the fallback resource
    }

    @Test
    public void shapesButtonShowsGuideOnceThenPutsTheTappedShapeOnTheCard() {
        MainActivity editor = EditorHost.open(0, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        editor.findViewById(R.id.btnaddquotes).performClick();
        confirmGuide();
        RecyclerView grid = editor.customStickerRecycler;
        // The shapes grid holds 23 items. Position 2 maps to the f2_octagon drawable, which is
        // checked below by its resource URI.
        assertEquals(23, grid.getAdapter().getItemCount());
        tapItem(grid, 2);
        assertEquals(View.INVISIBLE, grid.getVisibility());
        assertEquals(Collections.singletonList("Bitmap for resource:" + editor.getPackageName() + ":drawable/f2_octagon"),
                EditorHost.drawnBitmaps(editor.customStickerView));

        Dialog guide = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.btnaddquotes).performClick();
        // As with stickers, the guide is shown only on the first press.
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapsBesideTheStickersAndTheTextsCloseTheTextPanels() {
        MainActivity editor = EditorHost.open(0, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        FragmentManager fm = editor.getSupportFragmentManager();
        editor.findViewById(R.id.btnaddtext).performClick();
        ((EditText) editor.findViewById(R.id.et_txt)).setText("Hello");
        editor.findViewById(R.id.txt_add).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(fm.findFragmentByTag("fragment"));
        // A tap at (1,1) on the sticker layer, away from any sticker, closes only the "fragment"
        // panel; "text_fragment" stays until the text view reports a touch beside its text.
        tap(editor.stickerView, 1, 1);
        assertNull(fm.findFragmentByTag("fragment"));
        assertNotNull(fm.findFragmentByTag("text_fragment"));

        // what a TextStickerView calls on a touch beside its text (text geometry needs real fonts)
        editor.hideTextFragmentIfUnused();
        assertNull(fm.findFragmentByTag("text_fragment"));
    }

    @Test
    public void saveWritesTemplateAndImageThenOpensGallery() throws Exception {
        // Opened with 1 instead of 0; saving finishes the editor asynchronously, hence the wait.
        MainActivity editor = EditorHost.open(1, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        editor.findViewById(R.id.topbtnsave).performClick();
        assertTrue(StartApp.waitFor(editor::isFinishing));

        File folder = new File(editor.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Pak Independence Day");
        // Takes the first entry of the Images folder, which assumes this test's save is the only
        // image there.
        String image = new File(folder, "Images").list()[0];
        // The name is a fixed prefix, an 8-digit and a 6-digit group, then .jpg, and the template
        // JSON in Json shares that base name.
        assertTrue(image.matches("PK-IMG-\\d{8}-\\d{6}\\.jpg"));
        assertTrue(new File(folder, "Json/" + image.replace(".jpg", ".json")).isFile());
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, "Images/" + image).getPath());
        // Compares the ratios by cross-multiplying so no integer division rounds them. For
        // example, a 300×400 card saved as 600×800 gives 600×400 = 800×300.
        assertEquals(saved.getWidth() * editor.bitmapHeight, saved.getHeight() * editor.bitmapWidth); // card's aspect
        // After a save the editor starts the gallery activity.
        assertEquals(gallery.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheCardThroughMediaStore() throws Exception {
        MainActivity editor = EditorHost.open(0, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        editor.findViewById(R.id.topbtnshare).performClick();
        // Share starts an ACTION_SEND chooser target directly, with a text extra and an image
        // stream.
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://bit.ly/2ZxqnDl", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is read back through the content resolver, as a receiving app would, to
        // prove the image was written to media storage.
        Bitmap shared = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(image));
        // The shared image is the rendered card layout at its on-screen width.
        assertEquals(editor.cardLayout.getWidth(), shared.getWidth());
    }

    @Test
    public void albumOpensGalleryAndBackClosesPanelThenAsks() {
        MainActivity editor = EditorHost.open(0, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        editor.findViewById(R.id.btnaddstickers).performClick();
        // The guide is dismissed without OK, so only the sticker grid stays open.
        ShadowDialog.getLatestDialog().dismiss();
        // The first back closes the open tool panel and brings the main buttons back instead of
        // leaving.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.stickersRecycler.getVisibility());
        assertEquals(View.VISIBLE, editor.buttonsLayout.getVisibility());

        editor.onBackPressed();
        // With no panel open, back asks before leaving.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Yes: stay
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        // Each back press builds a fresh confirmation dialog rather than reusing the dismissed
        // one.
        assertFalse(ask == ShadowDialog.getLatestDialog());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());

        MainActivity other = EditorHost.open(0, "greeting_cardss", AppUrls.resourceUri("sticker1").toString());
        // The album button opens the gallery and finishes the editor in the same click, with no
        // confirmation.
        other.findViewById(R.id.btnalbum__).performClick();
        assertEquals(gallery.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
