/*
 * Robolectric tests of landing_Activity, the screen StartApp.launch opens: its fonts, banner ad
 * and start and language buttons. They also cover the permission request made through Dexter, the
 * language popup that stores a choice and recreates the screen in that language, and the start
 * button with and without an interstitial ad. The last tests cover the exit promotion dialog shown
 * on back. A before-step clears Dexter's static instance so a request left by an earlier test
 * cannot block the next one. Helpers read logs, pick a language through the popup and read the
 * start button's label.
 */
package com.renrolix.republicday.independence.photoeditor.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.dialog.ExitPromotionDialog;

@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    /**
     * The permissions the landing screen requests. Granting all of them lets the launch skip the
     * request, while leaving one out makes Dexter ask for just that one.
     */
    static final String[] ASKED = {Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};

    /**
     * Taken once per test instance; Robolectric gives each test a fresh application.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Dexter keeps its instance in a static field, which outlives each test in Robolectric's
     *  sandbox; a landing screen started by an earlier test leaves its request open there. */
    @Before
    public void freshDexter() throws Exception {
        // getDeclaredField finds the field whatever its access level, and setAccessible lets it be
        // written.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the receiver is null, and the value written is null.
        instance.set(null, null);
    }

    /**
     * True if any entry logged under the tag contains the text as a substring; false when nothing
     * was logged under the tag.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void startShowsTheLandingScreen() throws Exception {
        landing_Activity landing = (landing_Activity) StartApp.launch();
        for (int id : new int[]{R.id.appnametextview, R.id.appnametextview2}) {
            TextView title = landing.findViewById(id);
            assertTrue(title.isShown());
            // Both titles use the bundled title_font.ttf, as read through Robolectric's typeface
            // shadow.
            assertEquals("title_font.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        }
        assertTrue(landing.findViewById(R.id.statbtn).isShown());
        assertTrue(landing.findViewById(R.id.btnlanguage).isShown());
        LinearLayout banner = landing.findViewById(R.id.fbbannerAd);
        // The banner container holds the ad view as its first child once the screen is up.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void allPermissionsGrantedIsLogged() throws Exception {
        shadowOf(app).grantPermissions(ASKED);
        StartApp.launch();
        // With nothing left to ask, the app logs its granted message under "myfilters".
        assertTrue(logged("myfilters", "permission is granted"));
    }

    @Test
    public void permanentlyDeniedPermissionShowsDialogThatOpensAppSettings() throws Exception {
        // Every permission except WRITE_EXTERNAL_STORAGE is granted, so it is the only one Dexter
        // requests, as asserted below.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        landing_Activity landing = (landing_Activity) StartApp.launch();
        // Dexter asks through its own transparent activity; the user denies with "don't ask again"
        // (no rationale is due afterwards, which is Robolectric's default answer).
        Intent dexterIntent = shadowOf(landing).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexterIntent.getComponent().getClassName());
        // The transparent activity must be built and set up for it to issue the real permission
        // request.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Answers the request with a single denial matching the single requested permission.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        assertEquals("Permissions Denied", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Drops intents queued so far, so the next started activity read is the one the dialog's
        // button starts.
        shadowOf(landing).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(landing).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own details page, addressed by a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /**
     * Opens the language popup on the current landing instance and clicks every TextView row whose
     * text equals the language. Rows that are not TextViews are skipped, and a name matching no
     * row clicks nothing.
     */
    static void choose(String language) {
        landing_Activity landing = landing_Activity.getInstance();
        landing.findViewById(R.id.btnlanguage).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof TextView && language.equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        // Runs the recreation a language change posts, so getInstance() returns the new screen
        // afterwards.
        ShadowLooper.idleMainLooper();
    }

    static String startText() {
        // Read from whatever landing is current, because a language change replaces the activity.
        ViewGroup start = landing_Activity.getInstance().findViewById(R.id.statbtn);
        // The label is the start button's first child, which must be a TextView or the cast fails.
        return ((TextView) start.getChildAt(0)).getText().toString();
    }

    @Test
    public void languagePopupStoresChoiceAndSwitchesStrings() throws Exception {
        landing_Activity first = (landing_Activity) StartApp.launch();
        assertEquals("Start", startText());
        choose("اردو");
        // The choice is stored as "urdu" under key sendingvalue in the sending_boolean_value
        // preferences.
        assertEquals("urdu", app.getSharedPreferences("sending_boolean_value", Context.MODE_PRIVATE).getString("sendingvalue", null));
        // The choice recreated the landing screen rather than updating the old one in place.
        assertTrue(landing_Activity.getInstance() != first);
        assertEquals("شروع کریں", startText());
        // the Application's locale delegate hands out contexts in the chosen language too
        assertEquals("شروع کریں", app.getApplicationContext().getString(R.string.start_text));
        choose("English");
        // Switching back stores "english" and restores the English label.
        assertEquals("english", app.getSharedPreferences("sending_boolean_value", Context.MODE_PRIVATE).getString("sendingvalue", null));
        assertEquals("Start", startText());
    }

    @Test
    public void startButtonWithNoAdOpensCategoryScreen() throws Exception {
        landing_Activity landing = (landing_Activity) StartApp.launch();
        // No interstitial is loaded under test, so the start button goes straight to the category
        // screen.
        assertNull(landing.admobInterstitial);
        landing.findViewById(R.id.statbtn).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(category_Selection_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startButtonOpensCategoryScreenWhenTheAdFailsToShow() throws Exception {
        landing_Activity landing = (landing_Activity) StartApp.launch();
        landing.admobInterstitial = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError("not shown")));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        };
        landing.findViewById(R.id.statbtn).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(category_Selection_Activity.class.getName(), next.getComponent().getClassName());
        // After the failure the screen drops its ad reference as well as opening the category
        // screen.
        assertNull(landing.admobInterstitial);
    }

    /** A browser for http pages, so that only the store app is missing when activities are checked. */
    static void installBrowserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent nothing resolves throws instead of being
        // recorded, so market: links now fail.
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void backShowsExitPromotionWhoseButtonsOpenStoreOrFinish() throws Exception {
        landing_Activity landing = (landing_Activity) StartApp.launch();
        landing.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The promotion is a dialog fragment found by the tag "promotuion", exactly as spelled.
        DialogFragment promotion = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("promotuion");
        assertTrue(promotion instanceof ExitPromotionDialog && promotion.getDialog().isShowing());
        View open = promotion.requireView().findViewById(R.id.btnopen);
        open.performClick();
        // With activity checking off, the market: link is recorded even though no store app
        // exists.
        assertEquals("market://details?id=com.example.promotedapp", shadowOf(landing).getNextStartedActivity().getDataString());
        installBrowserOnly();
        open.performClick();
        // Once market: cannot resolve, the same button falls back to the http store page that the
        // installed browser can open.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.promotedapp",
                shadowOf(landing).getNextStartedActivity().getDataString());
        promotion.requireView().findViewById(R.id.btnexit).performClick();
        // The exit button finishes the landing screen.
        assertTrue(landing.isFinishing());
    }

    @Test
    public void exitPromotionComesBackAfterRecreationAndStillExits() throws Exception {
        landing_Activity landing = (landing_Activity) StartApp.launch();
        landing.onBackPressed();
        ShadowLooper.idleMainLooper();
        // After recreation the fragment manager restores the promotion dialog on the new activity,
        // so it is looked up again there.
        landing = StartApp.recreate(landing);
        DialogFragment promotion = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("promotuion");
        assertTrue(promotion instanceof ExitPromotionDialog && promotion.getDialog().isShowing());
        promotion.requireView().findViewById(R.id.btnexit).performClick();
        // The restored dialog's exit button still reaches and finishes the recreated landing
        // screen.
        assertTrue(landing.isFinishing());
    }
}
