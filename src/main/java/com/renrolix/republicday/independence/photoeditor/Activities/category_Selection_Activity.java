/*
 * Hosts the category screen: a fullscreen drawer layout whose ViewPager shows three template tabs,
 * a navigation drawer for share, rate, feedback, privacy and more-apps actions, and buttons for
 * going back or opening the gallery. onCreate finds the views and attaches the listeners, and the
 * inner pager adapter creates each page's fragment on demand. The screen reads and changes ad
 * state held by landing_Activity through its static getInstance, so the landing screen must have
 * been created first. Back either hides the privacy overlay or restarts the landing screen in a
 * fresh task.
 */
package com.renrolix.republicday.independence.photoeditor.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.library.core.CoreObject;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;

import app.fragment.FacePlacerFragment;
import app.fragment.FragmentLauncher;
import app.fragment.GreetingCardFragment;
import app.fragment.PictureFrameFragment;
import app.fragment.PrivacyFragment;
import app.fragment.ProfilePictureFragment;

public class category_Selection_Activity extends LocalizationActivity {
    /**
     * These four fields are set by TabsPagerAdapter.getItem each time it builds a page. They refer
     * to the most recently created fragment for that tab, or are null before then.
     */
    ProfilePictureFragment profileFragment;
    FacePlacerFragment festivalFragment;
    GreetingCardFragment dailyFragment;
    PictureFrameFragment personalFragment;
    Button backButton;
    Button albumButton;
    TabLayout tabLayout;
    ViewPager viewPager;
    FrameLayout privacyLayout;
    PrivacyFragment privacyPolicyFragment;
    ImageView drawerButton;
    LinearLayout adContainer;
    /**
     * Masks out the screen-size bits of screenLayout and compares them with LARGE, so large and
     * extra-large layouts give true while small and normal give false.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private DrawerLayout drawerLayout;
    /**
     * Both analytics fields come from FirebaseAnalytics.getInstance(this). This one feeds screen
     * tracking in onResume, and the public one logs button events.
     */
    private FirebaseAnalytics screenAnalytics;
    public FirebaseAnalytics analytics;

    private NavigationView navigationView;


    /**
     * Tries the store app's market: scheme first. If no activity handles it,
     * ActivityNotFoundException leads to the same developer page opened as a web URL.
     */
    public void openDeveloperPage() {

        try {

            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=Sample+Studio")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));

        }
    }

    public void sendFeedback() {
        try {
            // A send intent with the email item type, wrapped in a chooser so the user picks the
            // mail client; the subject is the app name.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("vnd.android.cursor.item/email");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(Intent.createChooser(intent, "Send mail using..."));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }
    }

    /**
     * Uses the same market-then-web fallback as openDeveloperPage, but builds both URIs from
     * getPackageName() so the listing always matches the installed package.
     */
    public void rateApp() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {

            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareApp() {
        // ShareCompat builds a plain-text send intent from this activity. The subject extra is
        // added to the built intent before it is wrapped in a chooser.
        ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this);
        intentBuilder.setType("text/plain");
        intentBuilder.setText("Give patriotic look to your photos by using Pakistan Day app on 14 Aug 2021.To get it follow the link below.\n\nhttps://studio.example/app");
        final Intent shareIntent = intentBuilder.getIntent();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareSubject));

        startActivity(Intent.createChooser(shareIntent, "Share App!"));
    }

    @Override
    public void onBackPressed() {
        // A visible privacy overlay counts as one level: back hides it and the user stays on this
        // screen.
        if (privacyLayout.getVisibility()==View.VISIBLE){
            privacyLayout.setVisibility(View.GONE);
        }else{
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the task before
        // the landing screen starts, so back from there does not return here. finish() then ends
        // this instance.
        Intent intent = new Intent(this, landing_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because requesting a feature
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.drawer_layout);
        privacyLayout = findViewById(R.id.privacy_framelayout);
        drawerButton = findViewById(R.id.btn_drawer);
        screenAnalytics = FirebaseAnalytics.getInstance(this);
        analytics = FirebaseAnalytics.getInstance(this);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        adContainer = findViewById(R.id.admob_banner_container);
        new CoreObject();

        backButton = findViewById(R.id.btnback_for_category);
        albumButton = findViewById(R.id.btnalbum);

        String[] TitlesFestival = getResources().getStringArray(R.array.festival);
        String[] TitlesPersonal = getResources().getStringArray(R.array.personall);
        String[] TitlesBirthday = getResources().getStringArray(R.array.birthday);


        tabLayout = findViewById(R.id.tablayout_id);
        viewPager = findViewById(R.id.vpPager);


        // Turning off padding clipping and adding a 20-pixel page margin lets neighbouring pages
        // show at the edges. An offscreen limit of 4 keeps every page of this three-page adapter
        // alive once created.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(4);


//Set an Adapter on the ViewPager
        final FragmentPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

//Set the pager with an adapter
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Attaching the adapter before setupWithViewPager lets the tabs be filled from
                // getPageTitle right away.
                viewPager.setAdapter(adapter);//Bind the tabs to the ViewPage

                tabLayout.setupWithViewPager(viewPager);
            }
        });

        // onCreate already runs on the main thread, so runOnUiThread calls the Thread's run method
        // at once and no background thread is started. The pager is bound before the drawer views
        // below are looked up.
        runOnUiThread(thread);
        drawerLayout = findViewById(R.id.drawerLayout);
        
        navigationView = findViewById(R.id.nv);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.shaqreapps:
                        shareApp();
                        break;
                    case R.id.rateus:
                        rateApp();
                        break;
                    case R.id.feedback:
                        sendFeedback();
                        break;
                    case R.id.privacy_policy:
                        // The overlay is made visible before the fragment is shown in it, and
                        // onBackPressed reads that visibility to decide whether back only hides
                        // it. A new PrivacyFragment is created each time this item is chosen.
                        privacyLayout.setVisibility(View.VISIBLE);
                        privacyPolicyFragment = new PrivacyFragment(category_Selection_Activity.this);
                        FragmentLauncher.showFragment(category_Selection_Activity.this, getSupportFragmentManager(), privacyPolicyFragment, true, true, null);
                        break;
                    case R.id.moreapps:
                        openDeveloperPage();
                        break;
                    default:


                }
                // Every item, including unknown ones, ends here: the drawer closes and true marks
                // the selection as handled.
                drawerLayout.closeDrawers();
                return true;
            }
        });
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.START opens the drawer attached to the start edge of the layout.
                drawerLayout.openDrawer(Gravity.START);
            }
        });

            Log.d("myfilters", "Tall or Tablet device is connected");


            adContainer.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through onBackPressed, so the privacy-overlay rule applies
                // to it too.
                onBackPressed();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection event is logged before the scan request and the gallery launch.
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "Home Activity");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "album Btn");

                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                // Broadcasts a media-scan request for the path built below, then opens the gallery
                // screen without waiting for any scan to finish.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.parse(android.os.Environment.getExternalStorageState() + "/" + "Pakistan Defence Day" + "/"));
                sendBroadcast(intent);

                Log.d("myfilters", "onClick: fragment called" + android.os.Environment.getExternalStorageState() + "/" + "Pakistan Defence Day" + "/");
                Intent galleryIntent = new Intent(getApplication(), gallery.class);
                startActivity(galleryIntent);

            }
        });

        // Shows the Facebook interstitial that landing_Activity preloaded, but only if the AdMob
        // path did not set openCategoryAfterAd and the ad has finished loading. After it is shown,
        // the flag is cleared and a new ad is requested so the next visit can have one ready.
        if (!landing_Activity.getInstance().openCategoryAfterAd) {
            if (landing_Activity.getInstance().facebookInterstitial != null) {
                if (landing_Activity.getInstance().facebookInterstitial.isAdLoaded()) {
                    landing_Activity.getInstance().facebookInterstitial.show();
                    landing_Activity.getInstance().openCategoryAfterAd = false;
                    landing_Activity.getInstance().loadFacebookInterstitial();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the gallery or other screens is also recorded as
        // this screen.
        screenAnalytics.setCurrentScreen(this, "Category Screen", category_Selection_Activity.class.getSimpleName());

    }

    /**
     * Supplies the pager's pages. FragmentPagerAdapter keeps created fragments in the
     * FragmentManager, so getItem is called only when a page's fragment does not yet exist there.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {


        /**
         * getCount returns this value, so it sets how many tabs and pages appear.
         */
        private int pageCount = 3;


        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page
            switch (position) {


                case 0:


                    dailyFragment = new GreetingCardFragment();


                    return dailyFragment;


                case 1:


                    personalFragment = new PictureFrameFragment();


                    return personalFragment;


                case 2:


                    festivalFragment = new FacePlacerFragment();


                    return festivalFragment;


                case 3:


                   profileFragment = new ProfilePictureFragment();


                    return profileFragment;


            }

            // Any position without a case gives null.
            return null;


        }


        @Override


        public int getCount() {


            return pageCount;


        }


        @Override


        public CharSequence getPageTitle(int position) {


            // Titles use the same position order as getItem: 0 daily, 1 personal, 2 festival.
            switch (position) {


                case 0:


                    return getResources().getString(R.string.daily);


                case 1:


                    return getResources().getString(R.string.personal);


                case 2:


                    return getResources().getString(R.string.festival);


                case 3:


                    return getString(R.string.profilepicture);


                default:


                    return null;


            }


        }


    }


}
