/*
 * Runs the app's start screen. It sets a default language, preloads a Facebook and an AdMob
 * interstitial plus a Facebook banner, requests storage and network permissions, and offers a
 * language picker and a start button. The start button decides which interstitial, if any, comes
 * before category_Selection_Activity. The static instance set in onCreate lets that screen reach
 * the ads and the openCategoryAfterAd flag kept here. The chosen language is stored in
 * SharedPreferences and applied through the LocalizationActivity base, and back shows an exit
 * promotion dialog.
 */
package com.renrolix.republicday.independence.photoeditor.Activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.renrolix.republicday.independence.photoeditor.R;

import java.util.List;

import app.callback.CallbackRegistry;
import app.dialog.ExitPromotionDialog;
import jp.hamcheesedev.outlinedtextview.OutlinedTextView;
import ui.popup.menu.OptionItem;
import ui.popup.menu.OptionSelector;

public class landing_Activity extends LocalizationActivity{
    /**
     * Assigned in onCreate, so getInstance returns null until a landing screen has been created
     * and afterwards returns the most recent one.
     */
    public static landing_Activity instance = null;
    LinearLayout startButton;
    OutlinedTextView languageButton;
    private LinearLayout homeLayout;
    public FrameLayout privacyLayout;
    private OptionSelector languageSelector;
    OptionItem englishLanguage;
    OptionItem urduLanguage;
    public FirebaseAnalytics analytics;
    SharedPreferences preferences;
    TextView appNameTextView;
    TextView appNameTextView2;
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    public InterstitialAd facebookInterstitial;
    public InterstitialAdListener facebookAdListener;
    /**
     * Static and set to true only when a Facebook interstitial is dismissed while
     * openCategoryAfterAd is set.
     */
    public static boolean adDismissed;
    private com.facebook.ads.AdView bannerAd;


    /**
     * Set to false by the instance block below and, in this class, only read by log calls.
     */
    private Boolean sendingValue;
    {sendingValue = false;}

    /**
     * commit() writes synchronously, so the "english" choice is saved under sendingvalue before
     * setLanguage switches to "en".
     */
    private void setEnglish(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sendingvalue","english");
        editor.commit();
        setLanguage("en");
        Log.d("myfilters", "the sending value in the english function is "+sendingValue);
    }

    public static landing_Activity getInstance(){
        return instance;
    }


    /**
     * Mirrors setEnglish: it stores "urdu" under the same key and then switches the locale to
     * "ur".
     */
    private void setUrdu(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sendingvalue","urdu");
        editor.commit();
        setLanguage("ur");
        Log.d("myfilters", "the sending value in the urdu function is "+sendingValue);

    }

    /**
     * Builds a package: URI from getPackageName() so the system opens this app's own details page;
     * 101 is the request code for the result.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    /**
     * Called after a permanent denial, when the system will no longer prompt. GOTO SETTINGS
     * cancels the dialog and opens the app's settings page, and Cancel only dismisses it.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Need Permissions");
        dialog.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        dialog.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.show();
    }


    void setupClickListeners() {


        // If the Facebook ad is loaded, the category screen opens at once and shows that ad
        // itself. If not, the AdMob ad is shown when present, and the screen opens after it is
        // dismissed or when it fails to show. With neither, it opens directly.
        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    // openCategoryAfterAd is left untouched here, so the category screen's check
                    // in its onCreate lets it show the loaded Facebook ad itself.
                    Intent startingIntent = new Intent(getApplication(), category_Selection_Activity.class);
                    startActivity(startingIntent);

                } else {
                    if (admobInterstitial != null) {
                        admobInterstitial.show(landing_Activity.this);
                        // The callback decides what follows the ad. Dismissal logs the start
                        // event, sets openCategoryAfterAd so the category screen skips its own
                        // Facebook ad, and opens that screen. A failure to show clears the ad and
                        // opens the screen without logging.
                        admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.ITEM_ID, "Start Button");
                                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Feature Used");
                                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                                openCategoryAfterAd=true;
                                Intent startingIntent = new Intent(getApplication(), category_Selection_Activity.class);
                                startActivity(startingIntent);

                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                admobInterstitial = null;
                                startActivity(new Intent(getApplication(), category_Selection_Activity.class));

                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                admobInterstitial = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // With neither ad available, the start event is logged and the category
                        // screen opens at once.
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Start Button");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Feature Used");
                        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                        Intent startingIntent = new Intent(getApplication(), category_Selection_Activity.class);
                        startActivity(startingIntent);

                    }

                }


            }
        });

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The colours are set again before each showing, and show(view) anchors the popup
                // to the tapped button.
                languageSelector.setColor(ContextCompat.getColor(landing_Activity.this, R.color.white));

                languageSelector.setDividerColor(ContextCompat.getColor(landing_Activity.this, R.color.colorDark));

                languageSelector.show(view);
            }
        });

    }

    /**
     * Set to true only on the AdMob dismissal path, and reset by category_Selection_Activity and
     * by the Facebook dismiss callback. While it is true, the category screen does not show the
     * Facebook ad, and a Facebook dismissal is treated as the start-button flow.
     */
    public boolean openCategoryAfterAd = false;

    public void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Loading is asynchronous: admobInterstitial keeps its previous value until onAdLoaded
        // stores the new ad or onAdFailedToLoad sets it to null.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,getResources().getString(R.string.admob_intersit_start),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("myfilters", loadAdError.getMessage());
                admobInterstitial = null;
            }
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                admobInterstitial = interstitialAd;
                Log.i("myfilters", "onAdLoaded");
            }
        });
    }



    public void loadFacebookInterstitial() {
        // Each call builds a new ad object for the unit id in resources and replaces the field, so
        // earlier references held elsewhere point to the old object.
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_intersitial_start));

        facebookAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

                Log.i("myfilters", "onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.i("myfilters", "onInterstitialDismissed");
                // When the AdMob path has set the flag, dismissal is counted as the start-button
                // flow: adDismissed is set, the event is logged and the flag is reset. Otherwise
                // the callback held by CallbackRegistry is notified, so code registered there can
                // continue after the ad.
                if (openCategoryAfterAd) {
                    adDismissed = true;
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "Start Button");
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Feature Used");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                    openCategoryAfterAd = false;
                } else {
                    CallbackRegistry.getInstance().notifyCallback();
                }
                Log.i("myfilters", "onInterstitialDismissed");

            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.i("myfilters", "onError" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.i("myfilters","onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.i("myfilters","onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.i("myfilters","onLoggingImpression");
            }
        };



        // The listener goes in through the load config, so all the callbacks above act on this
        // activity's fields.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(facebookAdListener)
                        .build());
    }





    public void showPromotion(){
        FragmentManager fm = getSupportFragmentManager();
        new ExitPromotionDialog(this).show(fm,"promotuion");

    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this activity here; it only
        // shows the promotion dialog.
        showPromotion();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling setDefaultLanguage before super.onCreate puts English in place as the default
        // while the base class sets up its language.
        setDefaultLanguage("en");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before any layout work so that category_Selection_Activity can reach this activity
        // through getInstance.
        instance = this;
        setContentView(R.layout.activity_home);
        // setEnglish and setUrdu write their choice to this same preference file.
        preferences = this.getSharedPreferences("sending_boolean_value",MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);
        homeLayout = findViewById(R.id.home_layout_for_language);
        languageSelector = new OptionSelector(this, 1);
        languageSelector.setColor(ContextCompat.getColor(this, R.color.white));
        englishLanguage = new OptionItem(1, "English");
        urduLanguage = new OptionItem(2, "اردو");
        // Both interstitials start loading here, well before the start button can be tapped, so
        // either may be ready by then.
        loadFacebookInterstitial();
        loadAdmobInterstitial();
        languageSelector.setColorRes(R.color.White);
        languageSelector.setDividerEnabled(true);
        languageSelector.setDividerColorRes(R.color.colorPrimary);
        languageSelector.setTextColorRes(R.color.white);
        languageSelector.addItems(englishLanguage, urduLanguage);
        languageSelector.setDividerEnabled(true);
        languageSelector.setColorRes(R.color.White);
        languageSelector.setColor(Color.WHITE);
        languageSelector.setTextColor(Color.WHITE);

        appNameTextView = findViewById(R.id.appnametextview);
        appNameTextView2 = findViewById(R.id.appnametextview2);
        // createFromAsset throws when the asset is missing, so title_font.ttf must be present in
        // assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "title_font.ttf");
        appNameTextView.setTypeface(typeface);
        appNameTextView2.setTypeface(typeface);


        startButton = findViewById(R.id.statbtn);
        languageButton = findViewById(R.id.btnlanguage);
        privacyLayout = findViewById(R.id.privacy_framelayout);

        LinearLayout languageHomeLayout = findViewById(R.id.home_linearlayout);
        // Forces left-to-right on the home layout, so choosing the right-to-left Urdu locale does
        // not mirror it.
        homeLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        languageSelector.setOnItemSelectedListener(new OptionSelector.OnItemSelectedListener() {
            @Override
            public void onItemSelected(OptionItem item) {
                String title = item.getTitle();
                // Dispatch goes by the item's title, matching the two titles given to the
                // OptionItem constructors above.
                if (title == "English") {
                    setEnglish();
                    Log.d("myfilters", "After the urdu function called, the value is " + sendingValue);

                } else if (title == "اردو") {
                    setUrdu();
                }
            }
        });

        // All five permissions are requested together. INTERNET, ACCESS_NETWORK_STATE and
        // ACCESS_WIFI_STATE are normal permissions granted at install, so only the two storage
        // permissions can bring up a prompt.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE).
                withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
                        // check if all permissions are granted
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            Log.d("myfilters", "permission is granted");
                        }

                        // check for permanent denial of any one permission
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            Toast.makeText(landing_Activity.this, "Permissions Denied", Toast.LENGTH_SHORT).show();
                            Log.d("myfilters", "permission is permanently denied");
                            // Both checks run on every report, so a report can log that everything
                            // is granted and also, separately, lead to the settings dialog.
                            showPermissionDialog();

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
                        Log.d("myfilters", "rationale should be shown");
                        // continuePermissionRequest lets the system prompt appear after the
                        // rationale callback; Dexter's request stays pending until the token is
                        // continued or cancelled.
                        permissionToken.continuePermissionRequest();
                        Toast.makeText(landing_Activity.this, "Permissions Denied", Toast.LENGTH_SHORT).show();

                    }
                }).
                onSameThread().
                check();



        // Listeners are attached only after the views above are found and ad loading has begun, so
        // the click handlers can use those fields.
        setupClickListeners();

        Log.d("myfilters", "In the oncreate method, the value is " + sendingValue);

        // Instantiate an AdView view
        bannerAd = new AdView(this,  getResources().getString(R.string.fb_banner_ad), AdSize.BANNER_HEIGHT_90);


        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.fbbannerAd);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();


    }

    @Override
    protected void onDestroy() {
        // Destroys the banner and, if one exists, the interstitial, releasing their ad resources
        // before the activity itself is torn down.
        bannerAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }




}
