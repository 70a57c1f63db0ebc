/*
 * Robolectric tests for the category screen's drawer, privacy page and navigation. Before each
 * test, a ContentServer serves stubs/content and the screen is opened from the landing screen's
 * start button, as a user would; afterwards the server stops. drawerItem opens the drawer, taps
 * the item with a given title and returns the next started intent, so each test reads the started
 * intents in the order it taps.
 */
package com.renrolix.republicday.independence.photoeditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import app.fragment.PrivacyFragment;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    ContentServer server;
    category_Selection_Activity category;

    @Before
    public void openCategoryScreen() throws Exception {
        // The path is relative to the test's working directory.
        server = ContentServer.start(new File("stubs/content"));
        category = openFromLanding();
    }

    /** The category screen as the landing screen's start button opens it. */
    public static category_Selection_Activity openFromLanding() throws Exception {
        landing_Activity landing = (landing_Activity) StartApp.launch();
        landing.findViewById(R.id.statbtn).performClick();
        // The category screen is built from the exact intent the landing screen started, so it
        // sees the same extras and flags.
        return Robolectric.buildActivity(category_Selection_Activity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the drawer with its button and taps the item with that title. */
    Intent drawerItem(int title) {
        // The drawer is opened afresh for every item.
        category.findViewById(R.id.btn_drawer).performClick();
        ShadowLooper.idleMainLooper();
        ArrayList<View> found = new ArrayList<>();
        // Items are found by their visible title; the first match is taken, so titles must be
        // unique in the menu. The match is the label inside the row, so the click goes to its
        // parent.
        category.findViewById(R.id.nv).findViewsWithText(found, category.getString(title), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // Idling lets the item's handler run and its started activity get recorded.
        ShadowLooper.idleMainLooper();
        // Returns null when the item starts no activity.
        return shadowOf(category).getNextStartedActivity();
    }

    @Test
    public void drawerSharesRatesMailsAndOpensDeveloperPage() {
        Intent share = drawerItem(R.string.menu_share);
        // Share is wrapped in a chooser, and the real intent travels as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://studio.example/app"));
        assertEquals(category.getString(R.string.shareSubject), text.getStringExtra(Intent.EXTRA_SUBJECT));

        // Feedback also goes through a chooser, so the send intent is unwrapped first.
        Intent mail = drawerItem(R.string.menu_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(category.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("market://dev?id=Sample+Studio", drawerItem(R.string.menu_more_apps).getDataString());
        String pkg = category.getPackageName();
        assertEquals("market://details?id=" + pkg, drawerItem(R.string.menu_rate).getDataString());
        // Once LandingScreenTest.installBrowserOnly has run, the rate item yields the web store
        // page instead of the market URI.
        LandingScreenTest.installBrowserOnly();
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, drawerItem(R.string.menu_rate).getDataString());
    }

    @Test
    public void privacyPageLinkAgreeAndBackThenBackToLanding() {
        View privacyFrame = category.findViewById(R.id.privacy_framelayout);
        drawerItem(R.string.menu_privacy);
        assertTrue(privacyFrame.isShown());
        assertTrue(category.getSupportFragmentManager().findFragmentById(R.id.privacy_framelayout) instanceof PrivacyFragment);
        category.findViewById(R.id.hyperlink).performClick();
        assertEquals("https://privacy.example/", shadowOf(category).getNextStartedActivity().getDataString());
        category.findViewById(R.id.agree).performClick();
        // Agreeing hides the privacy frame.
        assertEquals(View.GONE, privacyFrame.getVisibility());

        drawerItem(R.string.menu_privacy);
        assertTrue(privacyFrame.isShown());
        // Back closes the privacy page first, so the screen itself stays open.
        category.onBackPressed();
        assertEquals(View.GONE, privacyFrame.getVisibility());
        assertTrue(!category.isFinishing());
        category.findViewById(R.id.btnback_for_category).performClick();
        Intent home = shadowOf(category).getNextStartedActivity();
        assertEquals(landing_Activity.class.getName(), home.getComponent().getClassName());
        // Going back restarts the landing screen as a fresh task, so both flags must be set.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, home.getFlags() & cleared);
        assertTrue(category.isFinishing());
    }

    @Test
    public void privacyPageComesBackAfterRecreationAndStillCloses() {
        drawerItem(R.string.menu_privacy);
        category = StartApp.recreate(category);
        // The privacy fragment is restored with the rebuilt activity.
        assertTrue(category.getSupportFragmentManager().findFragmentById(R.id.privacy_framelayout) instanceof PrivacyFragment);
        // The item is tapped again on the restored page, and agree must still hide the frame
        // without closing the screen.
        drawerItem(R.string.menu_privacy);
        category.findViewById(R.id.agree).performClick();
        assertEquals(View.GONE, category.findViewById(R.id.privacy_framelayout).getVisibility());
        assertTrue(!category.isFinishing());
    }

    @Test
    public void albumButtonOpensGallery() {
        category.findViewById(R.id.btnalbum).performClick();
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(gallery.class.getName(), next.getComponent().getClassName());
    }
}
