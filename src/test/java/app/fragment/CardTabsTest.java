/*
 * Robolectric tests of the category screen's three tabs, run against a local ContentServer. Setup
 * writes index files into a temporary folder laid out like the content API's request paths, then
 * starts the server over that folder. It then opens the screen from the landing screen, and the
 * server is stopped after each test. Each tab's grid holds its preset drawables first, then the
 * served items in batches of five, and a tap opens the editor with the item's position, type and
 * path. The helpers grid, waitForAdapter, tap and rebuild reach the tab fragments through the
 * pager adapter and drive them as a user would.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.renrolix.republicday.independence.photoeditor.Activities.CategoryScreenTest;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.Activities.category_Selection_Activity;
import com.renrolix.republicday.independence.photoeditor.Activities.landing_Activity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.editor.adapters.ImageLinkAdapter;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CardTabsTest {

    /**
     * Folder prefix under the temporary root that mirrors the API's request paths; write puts
     * index files below it.
     */
    static final String API = "editor-api.example/api/";
    /**
     * Prefix of the resource uris that preset cards use as links; a preset's link is this prefix
     * plus its drawable name.
     */
    static final String RES = "android.resource://com.renrolix.republicday.independence.photoeditor/drawable/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started in setup only after the index files exist, and stopped in stopServer.
     */
    ContentServer server;
    category_Selection_Activity category;

    /** A served list of seven items named name1..name7, with templates /folder/x1.json.. and thumbnails /thumbs/x1.png.. (x: name in lower case). */
    static String sevenItems(String name, String category, String folder) {
        // Built by hand, with a comma before every item but the first. Example with name G and
        // folder cards: item 1 has id 1, name G1, template /cards/g1.json and thumbnail
        // /thumbs/g1.png.
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            // File names are lower case even when the display name is not.
            String file = name.toLowerCase() + i;
            list.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"").append(name).append(i)
                    .append("\",\"category\":\"").append(category).append("\",\"template_json_link\":\"/").append(folder)
                    .append("/").append(file).append(".json\",\"thumbnail_link\":\"/thumbs/").append(file).append(".png\"}");
        }
        return list.append("]").toString();
    }

    /** Greeting cards: 7 items; photo frames: 1 item; face placers: no list (404). */
    @Before
    public void openCategoryScreen() throws Exception {
        // Seven greeting items, more than one batch of five, so a scroll to the end has more to
        // load.
        write(API + "Greeting_Cards_maker/Festival/pakistan_independence_/index.json", sevenItems("G", "festival", "cards"));
        // This frame's template link is an image, not a JSON file; tapOnCard expects that path to
        // reach the editor unchanged.
        write(API + "23_march_resolution_day/23_march_photo_frames/index.json", "[{\"id\":\"8\",\"name\":\"F1\","
                + "\"category\":\"frames\",\"template_json_link\":\"/frames/f1.png\",\"thumbnail_link\":\"/thumbs/f1.png\"}]");
        // No face placer index is written, so that tab gets no served list until a test adds one.
        server = ContentServer.start(folder.getRoot());

        category = CategoryScreenTest.openFromLanding();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void write(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Creates the nested API folders, which the temporary root does not have.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    RecyclerView grid(int page) {
        ViewPager pager = category.findViewById(R.id.vpPager);
        // Asks the pager adapter for the page's fragment. requireView throws if that fragment's
        // view does not exist yet.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.requireView().findViewById(R.id.invitation_recyclerView);
    }

    @Test
    public void threeTabsShowPresetsThenServerCardsAndLoadMoreOnScroll() throws Exception {
        TabLayout tabs = category.findViewById(R.id.tablayout_id);
        assertEquals(3, tabs.getTabCount());
        // Two columns on the default screen; largeScreensGetFiveColumns covers the large
        // qualifier.
        assertEquals(2, ((StaggeredGridLayoutManager) grid(0).getLayoutManager()).getSpanCount());
        String[] titles = {"Greeting Cards", "Photo Frames", "Face Placer"};
        Class<?>[] pages = {GreetingCardFragment.class, PictureFrameFragment.class, FacePlacerFragment.class};
        ViewPager pager = category.findViewById(R.id.vpPager);
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Each page's fragment class must match its tab title, in the same order.
            assertTrue(pages[i].isInstance(pager.getAdapter().instantiateItem(pager, i)));
        }

        final ImageLinkAdapter greetings = (ImageLinkAdapter) waitForAdapter(0);
        // Ten rows: five presets, then the first five served items. waitFor's result is asserted,
        // so a count that never arrives fails the test.
        assertTrue(StartApp.waitFor(() -> greetings.getItemCount() == 10));
        for (int i = 0; i < 5; i++) assertEquals(RES + "pak_inde_" + (i + 1), greetings.getLink(i));
        // Row 5 is the first served item, g1, with its relative thumbnail path resolved against a
        // media host.
        assertEquals("http://media.example/thumbs/g1.png", greetings.getLink(5));
        // Reaching the last row fetches the next batch: the remaining two of seven, which makes
        // twelve rows with g7 at row 11.
        grid(0).scrollToPosition(9);
        assertTrue(StartApp.waitFor(() -> greetings.getItemCount() == 12));
        assertEquals("http://media.example/thumbs/g7.png", greetings.getLink(11));

        // Their batches ran with the greetings' first one.
        ImageLinkAdapter frames = (ImageLinkAdapter) grid(1).getAdapter();
        // Five presets plus the one served frame; its thumbnail resolves against a different host
        // from the cards'.
        assertEquals(6, frames.getItemCount());
        assertEquals(RES + "valentines_day_1", frames.getLink(0));
        assertEquals("http://assets.example/thumbs/f1.png", frames.getLink(5));
        ImageLinkAdapter faces = (ImageLinkAdapter) grid(2).getAdapter();
        // Only the five presets, because no face placer list is served.
        assertEquals(5, faces.getItemCount());
        assertEquals(RES + "face_5", faces.getLink(4));
    }

    RecyclerView.Adapter<?> waitForAdapter(int page) throws InterruptedException {
        // Polls until the tab's grid has an adapter; if it never gets one, the test fails.
        assertTrue(StartApp.waitFor(() -> grid(page).getAdapter() != null));
        return grid(page).getAdapter();
    }

    /** A finger down and up on the card at that adapter position. */
    Intent tap(int page, int position) {
        RecyclerView grid = grid(page);
        // Scrolls and idles so the row is laid out; findViewByPosition returns null for a row that
        // is not laid out.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View card = grid.getLayoutManager().findViewByPosition(position);
        // The card's centre in the grid's coordinates, since a child's left and top are relative
        // to its parent.
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, which makes a plain tap rather than
        // a drag or long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent sent = shadowOf(category).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        // The position extra is the adapter position, with presets and served rows counted
        // together.
        assertEquals(position, sent.getIntExtra(ExtraKeys.categoryPositionKey, -1));
        assertEquals(sent.getStringExtra(ExtraKeys.categoryNameKey), sent.getStringExtra(ExtraKeys.onlyNameKey));
        return sent;
    }

    @Test
    public void tapOnCardOpensEditorWithPositionTypeAndPath() throws Exception {
        waitForAdapter(2);
        final RecyclerView.Adapter<?> greetings = waitForAdapter(0), frames = waitForAdapter(1);
        assertTrue(StartApp.waitFor(() -> greetings.getItemCount() == 10 && frames.getItemCount() == 6));
        // Drops activities started earlier, so tap reads only the start that its own touch causes.
        shadowOf(category).clearNextStartedActivities();

        // Row 5 is the served g1, and its template path is passed, not its thumbnail.
        Intent card = tap(0, 5);
        assertEquals("greeting_cardss", card.getStringExtra(ExtraKeys.categoryNameKey));
        assertEquals("/cards/g1.json", card.getStringExtra(ExtraKeys.invitationSelectKey));
        // Row 1 is a preset, so its resource uri is passed as the path.
        card = tap(0, 1);
        assertEquals(RES + "pak_inde_2", card.getStringExtra(ExtraKeys.invitationSelectKey));
        // Frames row 5 is the served F1, passed with its image template path.
        card = tap(1, 5);
        assertEquals("picture_frame", card.getStringExtra(ExtraKeys.categoryNameKey));
        assertEquals("/frames/f1.png", card.getStringExtra(ExtraKeys.invitationSelectKey));
        // Face placers row 4 is the last of the five presets.
        card = tap(2, 4);
        assertEquals("face_placer", card.getStringExtra(ExtraKeys.categoryNameKey));
        assertEquals(RES + "face_5", card.getStringExtra(ExtraKeys.invitationSelectKey));
    }

    /** A loaded interstitial that fails to show: it reports so to the callback the app sets. */
    static class FailingAd extends InterstitialAd {
        /**
         * Shows nothing; the app learns of the failure only through its callback.
         */
        public void show(Activity activity) {
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            // Reports failure the moment the app registers its callback, before show is ever
            // called.
            callback.onAdFailedToShowFullScreenContent(new AdError("not ready"));
        }
    }

    @Test
    public void cardOpensWhenTheLoadedAdFailsToShow() throws Exception {
        for (int page = 0; page < 3; page++) {
            waitForAdapter(page);
            // Installed again before each tap, because the app leaves the field null after the
            // failure.
            landing_Activity.getInstance().admobInterstitial = new FailingAd();
            tap(page, 1);
            // The card still opened, since tap checks the editor intent, and the failed ad was
            // dropped.
            assertNull(landing_Activity.getInstance().admobInterstitial);
        }
    }

    /** Detaches and attaches the tab's fragment, as a pager does with a page it drops and takes back. */
    void rebuild(int page) {
        ViewPager pager = category.findViewById(R.id.vpPager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        // commitNow runs each transaction at once, so the view is torn down and rebuilt before
        // rebuild returns.
        category.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        category.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    @Test
    public void rebuiltTabsLoadServerCardsAgainAndLoadMoreOutlastsAnOutage() throws Exception {
        // Written after the server started. The face tab can pick it up only because rebuilt tabs
        // fetch their list again and the server reads files per request.
        write(API + "23_march_resolution_day/23_march_face_placers/index.json", sevenItems("P", "faces", "faces"));
        assertTrue(StartApp.waitFor(() -> grid(0).getAdapter() != null && grid(0).getAdapter().getItemCount() == 10));
        // the first round gives the face placers their list, the second rebuilds them with it loaded
        for (int round = 0; round < 2; round++) {
            for (int page = 0; page < 3; page++) {
                rebuild(page);
            }
            // Face placers now match the greetings: five presets plus the first five of the seven
            // served items.
            final int[] counts = {10, 6, 10};
            assertTrue(StartApp.waitFor(() -> {
                for (int page = 0; page < 3; page++) {
                    if (grid(page).getAdapter() == null || grid(page).getAdapter().getItemCount() != counts[page]) return false;
                }
                return true;
            }));
        }

        // offline when the next batch is due, online again for the one after
        final RecyclerView.Adapter<?> faceCards = grid(2).getAdapter();
        ConnectivityManager network = (ConnectivityManager) category.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Clearing the mobile network info makes the device look offline to code that asks the
        // ConnectivityManager.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        grid(2).scrollToPosition(9);
        // One extra row appears while the batch is due and goes again when the batch cannot load,
        // so the list is back at ten.
        assertTrue(StartApp.waitFor(() -> faceCards.getItemCount() == 11));
        assertTrue(StartApp.waitFor(() -> faceCards.getItemCount() == 10));
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Leaving the end and idling first makes the next scroll to row 9 count as a new arrival
        // at the end.
        grid(2).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        grid(2).scrollToPosition(9);
        // Back online, the remaining two face items load, giving twelve rows.
        assertTrue(StartApp.waitFor(() -> faceCards.getItemCount() == 12));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreensGetFiveColumns() {
        for (int page = 0; page < 3; page++) {
            RecyclerView grid = grid(page);
            // With the large qualifier, every tab's grid gets five columns.
            assertEquals(5, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
    }
}
