package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.GalleryScreenTest;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class SavedCardDialogTest {

    private File card;
    private gallery screen;
    private RecyclerView grid;
    private DeleteImageDialog dialog;

    /** One saved card in the gallery; its thumbnail tapped. */
    @Before
    public void tapThumbnail() throws Exception {
        card = GalleryScreenTest.saveCard("PK-IMG-20261215-061205.jpg");
        screen = GalleryScreenTest.open();
        grid = screen.findViewById(R.id.recyclerViewGallery);
        grid.getChildAt(0).findViewById(R.id.media_img_bck).performClick();
        ShadowLooper.idleMainLooper();
        dialog = (DeleteImageDialog) screen.getSupportFragmentManager().findFragmentByTag("contactfragment_horizental");
    }

    private void click(int id) {
        dialog.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheFullImageAndDeleteRemovesFileAndRow() {
        assertTrue(dialog.getDialog().isShowing());
        Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.getView().findViewById(R.id.delete_img)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        click(R.id.btndelete);
        assertFalse(card.exists());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("contactfragment_horizental"));
    }

    @Test
    public void shareSendsAContentUriOtherAppsCanRead() {
        click(R.id.btnshareimage);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (Cursor c = screen.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(card.getName(), c.getString(c.getColumnIndex("_display_name")));
            assertEquals(card.length(), c.getLong(c.getColumnIndex("_size")));
        }
    }

    @Test
    public void editReopensTheCardInTheEditorWithItsSavedTemplate() throws Exception {
        // the template the editor's save writes beside the image (Json/<name>.json), background only
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File json = new File(card.getParentFile().getParentFile(), "Json/PK-IMG-20261215-061205.json");
        json.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(json)) {
            w.write("{\"template\":[{\"bkg\":[{\"bkg\":\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
                    + "\"}],\"stickers\":[],\"shapes\":[],\"textviews\":[]}]}");
        }
        click(R.id.btnedit);
        assertTrue(screen.isFinishing());
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, edit).setup().get();
        assertEquals(64, editor.bitmapWidth);
        assertEquals(48, editor.bitmapHeight);
    }

    @Test
    public void backClosesTheDialog() {
        click(R.id.__btnbackid_);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("contactfragment_horizental"));
        assertTrue(card.exists());
        assertFalse(screen.isFinishing());
    }
}
