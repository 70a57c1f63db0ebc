/*
 * Tests the gallery screen against image files written where the editor saves cards, under the
 * app's external Downloads folder. saveCard writes a 40x30 PNG-encoded bitmap under any name it is
 * given. open builds the activity through resume, then measures and lays out its RecyclerView at
 * 480x800, so the tests can count the shown cells and compare their positions. The tests cover the
 * listing of saved cards, the toast for an empty folder and the up arrow.
 */
package com.renrolix.republicday.independence.photoeditor.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {

    /** Writes a small image where the editor's save puts cards. */
    public static File saveCard(String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "Pak Independence Day/Images");
        // mkdirs returns false when the folder already exists; the result is ignored, so repeated
        // calls work.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The data is always PNG, whatever the extension. PNG is lossless, so the quality of
            // 90 is ignored.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        return f;
    }

    /** Starts the gallery and lays its grid out on a 480x800 screen. */
    public static gallery open() {
        gallery screen = Robolectric.buildActivity(gallery.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerViewGallery);
        // EXACTLY specs fix the grid at 480 px wide. With two cells per row, the second cell
        // therefore starts at x 240 or more, as the first test checks.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return screen;
    }

    @Test
    public void listsSavedJpgCardsTwoPerRowWithNameAndThumbnail() throws Exception {
        saveCard("PK-IMG-20261215-061205.jpg");
        saveCard("a.jpg");
        saveCard("b.png");
        gallery screen = open();
        assertEquals("Card Album", screen.getSupportActionBar().getTitle().toString());
        RecyclerView grid = screen.findViewById(R.id.recyclerViewGallery);
        // Three files are saved but only two cells are shown. b.png is left out although every
        // file holds the same PNG data, so the listing goes by the .jpg name.
        assertEquals(2, grid.getChildCount());
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= 240);
        // The names are compared as a set, since the test does not rely on the order of the two
        // cells.
        Set<String> names = new HashSet<>();
        for (View row : new View[]{first, second}) {
            names.add(((TextView) row.findViewById(R.id.media_name)).getText().toString());
        }
        // names over 25 characters are cut to 25 and ".."
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "PK-IMG-20261215-061205.jp..")), names);
        ImageView thumb = first.findViewById(R.id.media_img_bck);
        // The thumbnail arrives asynchronously. Up to 100 rounds of a 20 ms sleep plus a
        // main-looper idle, about 2 s in all, wait for a BitmapDrawable to be set.
        for (int i = 0; i < 100 && !(thumb.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void emptyFolderShowsNoImageSavedToast() {
        // No card is saved in this test, so the folder the gallery reads holds nothing.
        open();
        assertEquals("No image saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upArrowActsAsBack() throws Exception {
        gallery screen = open();
        ViewGroup bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        // Clicking every ImageButton child of the action bar reaches the up arrow without knowing
        // its index.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        // isFinishing turns true once finish() has been called.
        assertTrue(screen.isFinishing());
    }
}
