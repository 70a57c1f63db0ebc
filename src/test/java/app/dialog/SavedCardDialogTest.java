/*
 * Robolectric tests of the dialog that opens when a saved card's thumbnail is tapped in the
 * gallery. The dialog shows the full image, deletes the file and its row, shares the file, hands
 * the card to the editor, and closes itself when rebuilt without its static state. Setup saves one
 * card, opens the gallery and taps the first row. It then runs the main looper so the dialog
 * fragment is committed before it is looked up by its tag.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;
import com.renrolix.republicday.independence.photoeditor.Utils.GalleryScreenTest;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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
        // Without this idle the fragment transaction is still pending and the tag lookup returns
        // null.
        ShadowLooper.idleMainLooper();
        dialog = (DeleteImageDialog) screen.getSupportFragmentManager().findFragmentByTag("contactfragment_horizental");
    }

    /**
     * Idles after the click so that posted work, such as dismissal and list updates, lands before
     * the asserts.
     */
    private void click(int id) {
        dialog.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheFullImageAndDeleteRemovesFileAndRow() {
        assertTrue(dialog.getDialog().isShowing());
        // The casts fail unless the dialog's image view holds a BitmapDrawable. 40 is the width
        // expected of the saved image.
        Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.getView().findViewById(R.id.delete_img)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        click(R.id.btndelete);
        assertFalse(card.exists());
        // The only card is gone, so the grid's adapter has no rows left.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("contactfragment_horizental"));
    }

    @Test
    public void dialogRestoredAfterProcessDeathCloses() {
        // a new process starts with the dialog's static fields unset
        DeleteImageDialog.selectedItem = null;
        DeleteImageDialog.adapter = null;
        DeleteImageDialog.gallery = null;
        // The toast is read before idling because it appears during recreation. The dialog's
        // removal shows only after the looper runs.
        screen = StartApp.recreate(screen);
        assertEquals("Image Not found", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("contactfragment_horizental"));
    }

    @Test
    public void shareSendsTheSavedFile() {
        click(R.id.btnshareimage);
        // getNextStartedActivity pops the intent, so each test reads only the start its own click
        // caused.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(card), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensTheCardInTheEditorAndClosesTheGallery() {
        click(R.id.btnedit);
        // The gallery is already finishing before its started intent is inspected.
        assertTrue(screen.isFinishing());
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), edit.getComponent().getClassName());
        // the keys MainActivity reads: position 101 with the "editCards" type loads the card's saved template
        assertEquals(101, edit.getIntExtra(ExtraKeys.categoryPositionKey, 0));
        assertEquals("editCards", edit.getStringExtra(ExtraKeys.categoryNameKey));
        // Only the file's name is passed, not its path.
        assertEquals(card.getName(), edit.getStringExtra(ExtraKeys.invitationSelectKey));
    }
}
