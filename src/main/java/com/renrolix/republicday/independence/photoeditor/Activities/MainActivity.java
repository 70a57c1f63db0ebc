package com.renrolix.republicday.independence.photoeditor.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.facebook.ads.InterstitialAd;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.Utils.AppUrls;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;
import com.renrolix.republicday.independence.photoeditor.Utils.NetworkUtils;
import com.renrolix.republicday.independence.photoeditor.Utils.RecyclerItemClickListener;
import com.renrolix.republicday.independence.photoeditor.Utils.gallery;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.CustomKeyboardView;
import com.renrolix.republicday.independence.photoeditor.imagezoom.BackgroundEraserFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import app.callback.Callback;
import app.callback.CallbackRegistry;
import app.editor.adapters.ImageLinkAdapter;
import app.editor.adapters.StickerAdapter;
import app.editor.adapters.StickerLinkAdapter;
import app.fragment.TextEditorFragment;
import app.fragment.TextInputFragment;
import app.fragment.TextStickerFragment;
import app.text.callback.TemplateCallback;
import gallery2.LabeledItem;
import gallery2.QuoteItem;
import sticker.image.BorderedImageSticker;
import app.text.template.TemplateExporter;
import app.text.template.TemplateLoader;
import app.textoverlay.TextStickerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands itself to each BackgroundEraserFragment it creates in onActivityResult, as the
 * EraseListener that fragment reports back to. Most views and state are public fields, reachable
 * from the fragments and adapters that are built here with this activity passed in, and the static
 * instance field gives code without such a reference the same access.
 */
public class MainActivity extends LocalizationActivity implements BackgroundEraserFragment.EraseListener {
    /**
     * Set to this activity in onCreate; a later onCreate of another instance replaces it, and
     * nothing in this class clears it.
     */
    public static MainActivity instance;
    /**
     * Custom keyboard view; hidden in onCreate and hidden again by back presses, the cancel button
     * and the sticker callbacks, usually together with urduDialogLayout.
     */
    public CustomKeyboardView mKeyboardView;
    ImageButton backButton;
    public ImageButton backButtonInNew;
    /**
     * framesRecycler starts visible as the card chooser, stickersRecycler lists bundled and then
     * remote sticker links, and customStickerRecycler shows the shape grid filled by
     * showShapePanel. Which recycler is visible is what onBackPressed checks to decide where a
     * back press goes.
     */
    public RecyclerView stickersRecycler, framesRecycler, categoryRecycler, quotesRecycler, customStickerRecycler;
    /**
     * backgroundImage shows the card bitmap and also supplies the size and position that
     * cropCenter measures; collageImage receives decoded image bytes in the non-greeting branch of
     * onImageBytesReceived and is moved by a multitouch listener.
     */
    public ImageView backgroundImage, collageImage;
    ImageView saveButton, shareButton;
    /**
     * These labels act as buttons: their click listeners are set in onCreate, and a highlighted
     * label is reset by clearing its background.
     */
    public TextView addTextLabel, titleText, selectCardText, addStickersButton, framesButton, addQuotesButton, addImageButton, albumButton, shapeTitleText;
    TextView fabLabel;
    /**
     * textDialogFrame and textStyleFrame are looked up from the same layout id in onCreate, so
     * they name one view and the last visibility call on either of them decides what is shown.
     */
    public FrameLayout fragmentContainer, textDialogFrame, editTextDialogFrame, stickerDialogFrame, textStyleFrame, framesFrame;
    public Button addTextButton, cancelTextButton;
    /**
     * urduDialogLayout is shown and hidden together with mKeyboardView; cardLayout is the view
     * captured for saving, and shareLayout is looked up again on each share from the same id as
     * cardLayout.
     */
    public RelativeLayout urduDialogLayout, cardLayout, cardTitleLayout, shareLayout, toolbarLayout;
    StaggeredGridLayoutManager staggeredLayout;
    StickerLinkAdapter stickerAdapter;
    /**
     * The sticker list download started in onCreate; the load-more handler cancels it when the
     * device is offline or no new remote links are left to add.
     */
    public AsyncTask<String, Void, List<String>[]> stickerLoadTask;
    /**
     * buttonsLayout and the local llbutton in onCreate are looked up from the same Buttons id, so
     * hiding one hides the other.
     */
    public LinearLayout buttonsLayout, quotesLayout, toolButtons, toolbarHome;
    /**
     * stickerView holds drawable and text stickers, customStickerView holds shape stickers; both
     * are locked while a save or share is in progress and unlocked afterwards.
     */
    public StickerView stickerView, customStickerView;
    /**
     * Replaced by every showLoading call, so dismissLoading closes only the most recent dialog,
     * and the field is null until the first showLoading.
     */
    public ProgressDialog progressDialog;
    FloatingActionButton fab;
    StickerAdapter shapeAdapter;
    EditText textInput;
    private app.dialog.guide.QuoteStyleConfig colorPalette;
    /**
     * When set, the next back press that reaches this check in onBackPressed only clears the flag,
     * so that one press is swallowed instead of exiting or asking about unsaved work.
     */
    public boolean skipBackPress = false;
    private ui.popup.menu.OptionSelector stickerTypeTabs;
    private ui.popup.menu.OptionSelector alignTabs;
    public FrameLayout adContainer;
    String text;
    public String stickerText;
    String[] shapeNames;
    BorderedImageSticker imageSticker;
    TextStickerFragment editTextFragment;
    public TextEditorFragment textFragment;
    TextInputFragment textStyleFragment;
    public TextSticker currentText;
    public Sticker selectedSticker;
    public String[] birthdayCards;
    /**
     * Relative sticker paths from the sticker API; load-more prefixes each with the fixed base URL
     * before adding it to the adapter. It holds the same list object that fetchStickers fills when
     * the response arrives.
     */
    public ArrayList<String> remoteStickerUrls;
    public ArrayList<String> firstList;
    public ArrayList<String> secondList;
    public ArrayList<String> thirdList;
    public boolean unusedFlag;
    public boolean spareFlag;
    /**
     * Shows the profile picture for the Profile_Picture card type, set through setCardBitmap.
     */
    CircularImageView circularImage;
    /**
     * Logs select-content events for the album, save and share buttons, and the current screen on
     * each resume.
     */
    public FirebaseAnalytics analytics;
    /**
     * Read once in onCreate from the sending_boolean_value preferences, key sendingvalue,
     * defaulting to english.
     */
    public String language;
    Bitmap shareBitmap;
    /**
     * Fifty fixed slots used in parallel with textList: index i in one matches index i in the
     * other. The loops here read textViews[i] for every i below textList.size() or textCount, so
     * both counts must stay at or below 50 and each slot they reach must already be filled.
     */
    public TextStickerView[] textViews = new TextStickerView[50];
    /**
     * Set to true when a save starts, before the JSON export runs.
     */
    public boolean isCardSaved;
    Uri cropUri;
    public List<String> textList = new ArrayList<>();
    public Bitmap cardBitmap;
    int textColor;
    int textSize;
    int textAlpha;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Slot chosen by selectTextItem or resetTextAt; it keeps its previous value when their search
     * finds no match.
     */
    public int currentTextIndex = 0;
    /**
     * Upper bound for the loops that hide text controls before saving and sharing.
     */
    public int textCount = 0;
    /**
     * Slots cleared by resetTextAt. They stay in textList, so other indexes do not shift, and the
     * save and share loops skip them when hiding controls.
     */
    public List<Integer> removedTextIndexes = new ArrayList<>();
    /**
     * Request code for the gallery pick started by the fab and the add-image button;
     * onActivityResult opens the cropper only for this code.
     */
    public int pickImageRequestCode = 20;
    public boolean hasStickerSelected;
    /**
     * While false, the last fallback in onBackPressed shows showUnsavedDialog instead of leaving
     * the activity.
     */
    public boolean exitAllowed = false;
    public Boolean hasCustomSticker;
    /**
     * isEditingText and isCustomEditing pick the branch taken by the add-text button: neither set
     * adds a new text sticker, exactly one set replaces the current one, and both set does
     * nothing.
     */
    public boolean isEditingText = false;
    public boolean isCustomEditing = false;
    public boolean inCustomizeMode;
    public boolean isStickerEditing;
    /**
     * Category position extra; below 5 the card path is read as a local URI, from 5 up as a path
     * on the remote server.
     */
    int cardIndex = 0;
    /**
     * cardType and cardSubtype come from the intent; onCreate takes a loading branch only when
     * both equal the same value, while onImageBytesReceived branches on cardType alone.
     */
    String cardType;
    String cardSubtype;
    String selectedImagePath = "";
    /**
     * Replaced with a timestamped name when a save starts; the background JSON export and the
     * image save both read it, so the two files of one save share a base name.
     */
    String fileName = "template";
    /**
     * fetchStickers appends one LabeledItem for each entry in every sticker response it parses.
     */
    public List<LabeledItem> imagePathItems = new ArrayList<>();
    Bitmap pendingBitmap = null;
    /**
     * Both stay 0 until a card bitmap is loaded. shareCard then shares the raw capture, and
     * cropCenter needs nonzero values.
     */
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    /**
     * Profile picture URI from the uriSelectKey extra, decoded in onCreate.
     */
    Uri imageUri;
    BackgroundEraserFragment imageZoomFragment;
    /**
     * These six fields are written by each cropCenter call; afterwards actualWidth and
     * actualHeight hold backgroundImage's measured size, and cropX, cropY, cropWidth and
     * cropHeight the rectangle cut from the capture, in captured pixels.
     */
    public float cropX;
    public float cropY;
    public float actualWidth;
    public float actualHeight;
    public float cropWidth;
    public float cropHeight;
    /**
     * Banner container shown again each time the editor layout is restored.
     */
    public LinearLayout adBannerContainer;
    private InterstitialAd interstitialAd;
    /**
     * Toolbar layout params kept by setCardBitmap after it pins the toolbar to the top.
     */
    RelativeLayout.LayoutParams cardLayoutParams;

    SharedPreferences infoPrefs;

    /**
     * Source text for getRamadanCards. This and each of the other seven quote arrays below hold
     * twelve entries, and adjacent literals joined with + form a single entry.
     */
    private final String[] ramadanQuotes = new String[]{"Ramadan does not come to change our schedules." +
            "It comes to change our heart",
            "Mold yourself, shape your self, this Ramadan changes your self, be a practicing Muslim",
            "When We Repair Our Relationship With Allah, He Repairs Everything Else For Us." +
                    "Ramadan Mubarak",
            "Dear ALLAH Please Accept Our Fasts In This Beautiful Ramadan",
            "Make Dua \u2013 It\u2019s Ramadan The Month Of Forgiveness." +
                    "Good Wishes For A Joyous Ramadan.",
            "Fear God And He Will Give You Knowledge. Ramadan Mubarak",
            "Have Fear Of ALLAH Wherever You Are. Ramadan Mubarak!",
            "Forgive Others So That Allah Will Forgive You. Happy Ramadan!",
            "May You Always Be In Allah Swt\u2019s Loving Hands. Ramadan Mubarak",
            "May You Always Be Blessed With The Love And Protection Of Allah. ",
            "Ramadan is gifted to you for: devotion, purification and gaining rewards in multiples",
            "Ramadan is like the rain. It nourishes the seeds of good deeds. " +
                    "Happy Ramadan!"};

    private final String[] anniversaryQuotes = new String[]{"Wishing you all the happiness and love in the " +
            "world and congratulations on your anniversary",
            "May you continue to be a wonderful husband and wife to each other." +
                    "Happy anniversary",
            "I'm so glad that we're together, I can't imagine my life without you by my side",
            "Even from the start, I knew you were the perfect one" +
                    " for me. Happy anniversary",
            "Our wedding was many years ago." +
                    "The celebration continues to this day." +
                    "Happy anniversary.",
            "From the day we met I knew you were for me and I for you",
            "We have travelled a road not always smooth but" +
                    " I am glad we travelled together",
            "As parents you have been supreme you really make a wonderful team. " +
                    "Happy Anniversary",
            "May this day of your anniversary make your relation stronger" +
                    " and lovelier. Happy Anniversary",
            "You have always been a wonderful pair and give me a life " +
                    "I have loved to share",
            "Love is just a word until someone comes along and gives it meaning. " +
                    "Congratulations!",
            "Love begins in a moment, grows over time, and lasts for eternity. " +
                    "Happy Anniversary Wishes!"};
    private final String[] eidWishes = new String[]{"May the blessing of God load your life with peace, " +
            "happiness and success! Eid Mubarak",
            "May your every silent prayer get answered and opportunities seek your way. Happy Eid",
            "Eid Mubarak\n" +
                    "May Allah blessings be with you today, tomorrow and always",
            "May the fortunate occasion of Eid, Bless you with peace" +
                    " and Bring joy to your heart and home",
            "May the choicest blessing of Allah fill your life with joy and prosperity. EID MUBARAK",
            "May all your sacrifices be accepted by Allah and you are " +
                    "showered upon by his love and blessings",
            "I wish you & ur loved ones blessed days full of happiness and health",
            "I wish you a very happy and peaceful Eid. " +
                    "May Allah accept your good deeds",
            "I wish you the gift of faith, the blessing of hope" +
                    " and the peace of his love at Eid and always",
            "Sending you warm wishes on Eid. Remember me in your prayers. EID MUBARAK",
            "May this blessings of Allah fill your life with pleasure and open" +
                    " all the doors of success always. ",
            "Accept my deep heart prayers for you successful life on this great " +
                    "day of Eid. Eid Mubarak"};

    private final String[] mothersDayQuotes = new String[]{"God could not be everywhere, and therefore he " +
            "made mothers.Happy Mother\u2019s Day!",
            "My mother is a walking miracle. Happy Mother\u2019s Day!",
            "Mother\u2019s love is peace. It need not be acquired, it need not be deserved. " +
                    "Happy Mother\u2019s Day",
            "A mother's arms are more comforting than anyone else's. " +
                    "Happy Mother\u2019s day",
            "Happy Mother\u2019s Day. You\u2019ve always been my hope, Happy Mother\u2019s day",
            "There is no friend to a man like his mother, Happy Mother Day",
            "Mother\u2019s love is peace. It need not be acquired, it need not be deserved. " +
                    "Happy Mother Day",
            "May your Mother\u2019s Day be filled with as much happiness as you brought to " +
                    "my childhood",
            "Wishing you all the love and happiness you so richly deserve. " +
                    "happy Mother\u2019s Day!",
            "Wishing you a fabulous Mother\u2019s day! You\u2019re the best mom I could have asked for",
            "Thanks for giving me the best things in life: Your love and your care. " +
                    "Happy Mother\u2019s Day!",
            "Mothers hold their children\u2019s hands for a short while, " +
                    "but their hearts forever"};

    private final String[] valentineQuotes = new String[]{"There is only one happiness in life: to love and be loved!" +
            " Happy Valentine\u2019s Day",
            "A real friend is one who walks in when the rest of the world walks out",
            "True love is like little roses, sweet, fragrant in small doses",
            "Love is when you meet someone who tells you something " +
                    "new about yourself",
            "Love is the master key which opens the gates of happiness",
            "Love is like a river, never ending as it flows," +
                    " but gets greater with time!",
            "Love is a game that two can play and both win. Happy Valentine\u2019s Day.",
            "If you have only one smile in you give it to the people you love",
            "There is no love without forgiveness, and there is no" +
                    " forgiveness without love",
            "Being with you is like having every single one of my wishes come true.",
            "A flower cannot blossom without sunshine, and man cannot live without love.\n" +
                    "Happy Valentine\u2019s Day!",
            "If we lose love and self respect for each other," +
                    " this is how we finally die"};

    private final String[] getWellQuotes = new String[]{"I hope each new day brings you closer to a full and" +
            " speedy recovery!I Hope you Get Better Soon.",
            "May good health envelop you, spurring a quick recovery",
            "We\u2019re all thinking about you and wishing you a speedy recovery!",
            "Best wishes that you will soon be back to doing all the things you love!" +
                    " Get well soon buddy!",
            "You are in my thoughts and prayers during your time of recovery",
            "God cares and hears our prayers, and I am praying for you today!",
            "Hope each day finds you stronger and full of joy. God Bless You.",
            "Tough times don\u2019t last, tough people do. Get well soon!",
            "I wish that every day your strength grows and you " +
                    "become happier and healthier!",
            "Get well soon. Feel better. We miss you!",
            "Hope is the best medicine, and I'm here to give you just that. Get well soon.",
            "We hope you feel better because we miss you so much"};
    private final String[] easterQuotes = new String[]{"Easter spells out beauty, the rare beauty of new life.",
            "The story of Easter is the story of God\u2019s wonderful window of divine surprise.",
            "Easter is meant to be a symbol of hope, renewal, and new life.",
            "God loves each of us as if there were only one of us!",
            "May the lord bless your home with happiness and unwavering faith this Easter.",
            "Happy Easter! I hope your Easter eggs are made of gold like your heart!",
            "Wishing you and yours a very lovely Easter!",
            "May the Easter Bunny bring you and your family a basket " +
                    "full of blessings!",
            "May all the blessings of Easter fill your heart and your home!",
            "Here\u2019s to an Easter filled with flowers, bunnies, and eggs full of yummies!",
            "Wishing the Easter Bunny brings you a chocolate bunny that\u2019s" +
                    " bigger and sweeter than you\n" +
                    "Happy Easter!",
            "\tMay all your prayers be answered and may you feel the Lord's presence " +
                    "near you\n" +
                    "Happy Easter"};

    private final String[] christmasQuotes = new String[]{"He who has not Christmas in his heart" +
            " will never find it under a tree",
            "A merry Christmas to everybody! A happy New year to all the world!",
            "May your Christmas sparkle with moments of love, laughter and joy",
            "May the year ahead bring you peace and contentment" +
                    " throughout the year, Merry Christmas",
            "God gave us Christmas to give us hope and peace in our hearts," +
                    " Merry Christmas!!",
            "Christmas will always be as long as we stand heart to heart and brazil_hand in brazil_hand",
            "May this Christmas be bright and cheerful for you & your family",
            "May Peace be your gift at Christmas and your blessing all year through!" +
                    " Merry Christmas",
            "A merry Christmas to everybody! A happy New Year to all the world!",
            "Christmas day is a day of joy and charity." +
                    " May God make you very rich in both",
            "Christmas is doing a little something extra for someone! " +
                    "Merry Christmas",
            "Christmas is joy, religious joy, an inner joy of light and peace, " +
                    "Merry Christmas "};

    /**
     * Runs fetchStickers off the main thread and stores its list in remoteStickerUrls.
     * fetchStickers only queues a Volley request and returns its list at once, so the list
     * assigned here can still be empty; its entries arrive later when the response listener runs
     * on the main thread, and because the same ArrayList object is stored, readers of
     * remoteStickerUrls see them from then on.
     */
    public class StickerListLoader extends AsyncTask<String, Void, List<String>[]> {

        @Override
        protected List<String>[] doInBackground(String... ids) {
            List<String> stickerLinks = fetchStickers(ids[0]);
            // The single list is wrapped in an array to match the task's result type, and
            // onPostExecute reads index 0. The cast there holds because fetchStickers returns an
            // ArrayList.
            return new List[]{stickerLinks};
        }

        @Override
        protected void onPostExecute(List<String>[] results) {
            remoteStickerUrls = (ArrayList<String>) results[0];
            super.onPostExecute(results);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Downloads one sticker bitmap in the background, then on the main thread adds it to
     * stickerView as a DrawableSticker and returns the screen from the sticker grid to the editor.
     * onPreExecute opens the loading dialog and onPostExecute closes it, so the two must stay
     * paired.
     */
    public class StickerBitmapLoader extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            // Each URL overwrites bitmap, so with several arguments only the last one's result is
            // returned; addStickerAt passes exactly one.
            for (String url : strings) {
                try {
                    bitmap = ExtraKeys.downloadBitmap(url);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker1);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Wrapping the bitmap with the activity's resources lets the drawable scale by screen
            // density.
            Drawable sticker_drawable = new BitmapDrawable(getResources(), bitmap);
            stickerView.addSticker(new com.xiaopo.flying.sticker.DrawableSticker(sticker_drawable, ""));
            stickerView.setVisibility(View.VISIBLE);
            stickerView.setVisibility(View.VISIBLE);
            stickerView.invalidate();
            dismissLoading();
            // From here the editor layout is restored as in showCardAfterSticker, with
            // inCustomizeMode cleared and the sticker view's default icons reapplied as well.
            stickersRecycler.setVisibility(View.INVISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            customStickerView.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
            toolbarHome.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolButtons.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.customize_your_card));
            inCustomizeMode = false;
            stickerView.configDefaultIcons();
            selectCardText.setVisibility(View.INVISIBLE);
            cardTitleLayout.setVisibility(View.INVISIBLE);
            backButtonInNew.setVisibility(View.INVISIBLE);
            super.onPostExecute(bitmap);
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }
    }

    /**
     * On success, stores the card's pixel size in bitmapWidth and bitmapHeight and keeps the
     * bitmap in cardBitmap; shareCard, saveCardImage and getCardBase64 read these. On failure, the
     * bundled ic_information_1 drawable is shown and the size fields take its size. The fields are
     * written on the background thread and read on the main thread.
     */
    public class CardBitmapLoader extends AsyncTask<String, Void, Bitmap> {

        /**
         * Receives one card URL, the base URL joined to the relative path from the intent.
         */
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            for (String url : strings) {
                try {
                    bitmap = ExtraKeys.downloadBitmap(url);
                    // When downloadBitmap returns null, getWidth throws NullPointerException here,
                    // and the first catch takes over before cardBitmap is touched.
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                    // Only this success path sets cardBitmap; after a failure it keeps its earlier
                    // value, which is what getCardBase64 would then read.
                    cardBitmap = bitmap;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_information_1);
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_information_1);
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The dialog closes first, then showCardImage switches to the editor layout and puts
            // the bitmap into backgroundImage.
            dismissLoading();
            showCardImage(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }

    /**
     * Switches from the editor to the sticker grid: the title shows select_sticker, the card title
     * bar and backButtonInNew appear, and the toolbars, buttons, card image and both sticker views
     * are hidden. backButtonInNew calls onBackPressed, whose recycler branch brings the editor
     * back.
     */
    private void showStickerPanel() {
        shapeTitleText.setVisibility(View.VISIBLE);
        shapeTitleText.setText(getResources().getString(R.string.select_sticker));
        selectCardText.setVisibility(View.INVISIBLE);
        cardTitleLayout.setVisibility(View.VISIBLE);
        backButtonInNew.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.INVISIBLE);
        toolbarHome.setVisibility(View.INVISIBLE);
        toolbarLayout.setVisibility(View.INVISIBLE);
        toolButtons.setVisibility(View.INVISIBLE);
        backgroundImage.setVisibility(View.INVISIBLE);
        stickersRecycler.setVisibility(View.VISIBLE);
        stickerView.setVisibility(View.INVISIBLE);
        customStickerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same switch as showStickerPanel but for shapes. It also builds a new four-column grid and a
     * new StickerAdapter over shapeNames on every call, so the shape grid is rebuilt each time it
     * opens; taps on it are handled by the listener set in onCreate, which maps the position back
     * into shapeNames.
     */
    private void showShapePanel() {
        shapeTitleText.setVisibility(View.VISIBLE);
        shapeTitleText.setText(getResources().getString(R.string.select_shape));
        selectCardText.setVisibility(View.INVISIBLE);
        backButtonInNew.setVisibility(View.VISIBLE);
        cardTitleLayout.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.INVISIBLE);
        toolbarHome.setVisibility(View.INVISIBLE);
        toolbarLayout.setVisibility(View.INVISIBLE);
        toolButtons.setVisibility(View.INVISIBLE);
        backgroundImage.setVisibility(View.INVISIBLE);
        stickersRecycler.setVisibility(View.INVISIBLE);
        stickerView.setVisibility(View.INVISIBLE);
        customStickerView.setVisibility(View.INVISIBLE);
        customStickerRecycler.setVisibility(View.VISIBLE);
        GridLayoutManager mGridmanager = new GridLayoutManager(this, 4);
        customStickerRecycler.setLayoutManager(mGridmanager);
        shapeAdapter = new StickerAdapter(this, shapeNames);
        customStickerRecycler.setAdapter(shapeAdapter);
    }

    /**
     * Converts the screen width from pixels to density-independent units, the unit the anchored
     * adaptive banner size takes. Example: 1080 pixels at density 2.75 gives 392.7, cast down to
     * 392.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / density));
    }

    /**
     * Restores the editor layout for cards built from a JSON template; it sets no bitmap itself.
     * Any exception, for example from a view field that is still null, becomes the Card Loading
     * Fail toast.
     */
    private void showLoadedCard() {
        try {
            Log.d("myfilters", "Direct width , height values are   + " + bitmapWidth + "Height is + " + bitmapHeight);
            Log.d("myfilters", "Click on selected  card ");
            SharedPreferences sp = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
            sp.getInt("BitmapWidth", 0);
            sp.getInt("BitmapHeight", 0);
            adBannerContainer.setVisibility(View.VISIBLE);
            framesRecycler.setVisibility(View.INVISIBLE);
            cardTitleLayout.setVisibility(View.INVISIBLE);
            toolbarHome.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            toolButtons.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.customizeyourcard));
            buttonsLayout.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            stickerView.setVisibility(View.VISIBLE);
            customStickerView.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Card Loading Fail", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Card Loading Fail", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Masks out the screen-size bits of the configuration and compares them with
     * SCREENLAYOUT_SIZE_LARGE, so large and extra-large screens both pass. onCreate uses this to
     * give the frames grid five columns instead of three.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Builds a banner for the ad unit id in resources and places it in adContainer, so adContainer
     * must be looked up before this runs. The size is set before loadAd, which the ads library
     * requires; the listener only logs load success and failure.
     */
    private void loadBannerAd() {
        BaseAdView adView = new AdView(MainActivity.this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner1));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("admobAd", "onAdFailedToLoad: " + loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admobAd", "onAdLoaded: ");

            }
        });
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.setAdSize(createAdSize());
        adView.loadAd(adRequest);
    }

    /**
     * Wraps each Valentine quote in a QuoteItem in array order; a new list is built on every call,
     * so callers may change it freely.
     */
    public ArrayList<QuoteItem> getValentineCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < valentineQuotes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(valentineQuotes[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Used for the Profile_Picture card: restores the editor layout like showCardImage, but pins
     * the toolbar to the top at full width and shows the bitmap in circularImage instead of
     * backgroundImage. Any exception becomes the Card Loading Fail toast.
     */
    public void setCardBitmap(Bitmap bitmap) {
        try {
            Log.d("myfilters", "Direct width , height values are   + " + bitmapWidth + "Height is + " + bitmapHeight);
            Log.d("myfilters", "Click on selected  card ");
            SharedPreferences sp = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
            sp.getInt("BitmapWidth", 0);
            sp.getInt("BitmapHeight", 0);
            adBannerContainer.setVisibility(View.VISIBLE);
            // The existing params object is changed in place and set back on the view so the
            // parent lays the toolbar out again with the new rule.
            cardLayoutParams = (RelativeLayout.LayoutParams) toolbarLayout.getLayoutParams();
            cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cardLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            toolbarLayout.setLayoutParams(cardLayoutParams);
            framesRecycler.setVisibility(View.INVISIBLE);
            cardTitleLayout.setVisibility(View.INVISIBLE);
            toolbarHome.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            toolButtons.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.customizeyourcard));
            buttonsLayout.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            stickerView.setVisibility(View.VISIBLE);
            customStickerView.setVisibility(View.VISIBLE);
            circularImage.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Card Loading Fail", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Card Loading Fail", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes only the dialog from the latest showLoading, and needs a showLoading before it, since
     * progressDialog starts out null.
     */
    public void dismissLoading() {
        progressDialog.dismiss();
    }

    /**
     * Creates a fresh dialog on each call and overwrites the field. The back key can cancel it; a
     * touch outside it cannot.
     */
    public void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Hides the soft keyboard only when the input method is active and some view holds focus,
     * because the focused view's window token is what names the window to hide it from.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive() && this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Chooses the shared image by the loaded card size: for 750 by 800, 800 by 800 and 900 by 1200
     * the capture is rescaled to exactly that size, and any other size shares the capture as is.
     * Each branch inserts the image into MediaStore and sends it with ACTION_SEND together with a
     * fixed link as text; a failure in that step, such as a null insert result, becomes a toast
     * carrying the exception text.
     */
    public void shareCard(final View view) {
        final Bitmap capture = captureView(view);
        try {
            // && binds tighter than ||, so this reads as either 750 by 800 or 800 by 800.
            if (bitmapWidth == 750 && bitmapHeight == 800 || bitmapWidth == 800 && bitmapHeight == 800) {
                shareBitmap = scaleBitmapToSize(capture, bitmapWidth, bitmapHeight);
                try {
                    Uri bmpUri = saveBitmapToMediaStore(this, shareBitmap);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://bit.ly/2ZxqnDl");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("image/png");
                    shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (NullPointerException e) {
                    Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            } else if (bitmapWidth == 900 && bitmapHeight == 1200) {
                shareBitmap = scaleBitmapToSize(capture, bitmapWidth, bitmapHeight);
                try {
                    Uri bmpUri = saveBitmapToMediaStore(this, shareBitmap);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://bit.ly/2ZxqnDl");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (NullPointerException e) {
                    Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            } else
               {
                // Unscaled path: the shared image keeps the on-screen pixel size of the captured
                // view.
                try {
                    Uri bmpUri = saveBitmapToMediaStore(this, capture);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://bit.ly/2ZxqnDl");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("image/png");
                    shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    startActivity(shareIntent);
                } catch (NullPointerException e) {
                    Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, "Your device is not compatible with this function " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Only scaling failures reach this catch; the share steps have their own catches, and
            // captureView runs before the try.
            e.printStackTrace();
        }
    }


    /**
     * Cuts from bitmap the largest rectangle with the width:height ratio that fits
     * backgroundImage, centred on the image view's measured size. Example: a 1080 by 1500 view and
     * a 900 by 1200 card give 1500 times 900, 1350000, against 1080 times 1200, 1296000, so the
     * second branch yields 1080 by 1440, leaving 60 spare rows and a crop origin of 0, 30. The
     * capture must cover that rectangle plus its offsets, or createBitmap throws.
     */
    public Bitmap cropCenter(Bitmap bitmap, int width, int height) {
        // cropX and cropY first hold backgroundImage's position and are
        // overwritten below with the crop offsets. After this returns, these public fields hold
        // the offsets.
        cropX = backgroundImage.getX();
        cropY = backgroundImage.getY();
        actualWidth = backgroundImage.getMeasuredWidth();
        actualHeight = backgroundImage.getMeasuredHeight();

        Log.d("myfilters", "max height and max width " + actualHeight + "...." + actualWidth);

        float bitmapTempWidth;
        float bitmapTempHeight;

        bitmapTempHeight = backgroundImage.getHeight();
        bitmapTempWidth = backgroundImage.getWidth();

        float bitmapActualWidth;
        float bitmapActualHeight;
        // The aspect ratios are compared by cross-multiplying, which avoids dividing: viewHeight
        // times width at or below viewWidth times height means the view is relatively wider than
        // the card, so the view height limits the crop.
        float checkHeight = bitmapTempHeight * width;
        float checkWidth = bitmapTempWidth * height;

        // fit the requested aspect ratio inside the image view
        if (checkHeight <= checkWidth) {
            bitmapActualWidth = bitmapTempHeight * width / height;
            bitmapActualHeight = bitmapTempHeight;
        } else {
            bitmapActualWidth = bitmapTempWidth;
            bitmapActualHeight = bitmapTempWidth * height / width;
        }
        // Half the leftover on each side centres the crop; a leftover of 60 gives an offset of 30.
        float extraW = actualWidth - bitmapActualWidth;
        float extraH = actualHeight - bitmapActualHeight;
        Log.d("myfilters","actualWidth value is -> " + bitmapActualWidth);
        Log.d("myfilters","actualHeight value is -> " + bitmapActualHeight);
        Log.d("myfilters","extraW value is -> " + extraW);
        Log.d("myfilters","extraH value is -> " + extraH);
        cropX = extraW / 2;
        cropY = extraH / 2;
        cropWidth = bitmapActualWidth;
        cropHeight = bitmapActualHeight;

        Log.d("myfilters", "X  value is+ " + cropX + " Y value is+ " + cropY);

        // The int casts truncate, so an offset of 30.5 becomes 30 and a size of 1440.9 becomes
        // 1440.
        return Bitmap.createBitmap(bitmap, (int) cropX, (int) cropY, (int) cropWidth, (int) cropHeight);
    }

    /**
     * Captures rootView, crops it to the card's aspect ratio through cropCenter and writes it
     * under the app's external downloads directory with the given name, then asks the media
     * scanner to index it. It runs on the main thread from the save task's onPostExecute, after
     * the JSON export.
     */
    public void saveCardImage(String fileName, View rootView) {
        final Bitmap capture = captureView(rootView);
        Log.d("myfilters","SavingCard: mapwidth ->  "+bitmapWidth+" Height -> "+bitmapHeight);

        Bitmap bitmap = cropCenter(capture,bitmapWidth,bitmapHeight);

        // getExternalFilesDir is app-specific storage, so writing there needs no storage
        // permission.
        File folder = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Pak Independence Day/Images/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The leading separator in the child name still resolves inside folder.
        File imageFile = new File(folder, File.separator + fileName + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(MainActivity.this, new String[]{imageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        } catch (Exception e) {
            // A write failure is reported in a toast and the method returns normally, so the save
            // flow still goes on to the ad and the gallery.
            Toast.makeText(this, "Image could not be saved." + e.toString(), Toast.LENGTH_SHORT).show();
        }

        // This scan runs whether or not the write above succeeded.
        MediaScannerConnection.scanFile(MainActivity.this, new String[]{imageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }


    /**
     * Local sticker positions are decoded on the calling thread from the adapter link, and the
     * editor layout is restored right here. Later positions go to StickerBitmapLoader, which downloads
     * on a background thread and restores the same layout when it finishes. Any exception,
     * including an unreadable link, is only logged.
     */
    public void addStickerAt(int position, StickerLinkAdapter adapter) {
        Bitmap bitmap;
        Drawable sticker_drawable;
        Log.d("myfilters", "enter into to add sticker fun");
        try {
            // The adapter's first entries are the bundled links added in onCreate, so positions
            // below their count are local; later positions hold remote links appended by
            // load-more.
            if (position < AppUrls.stickerImages().size()) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(adapter.getLink(position)));
                sticker_drawable = new BitmapDrawable(getResources(), bitmap);
                stickerView.addSticker(new com.xiaopo.flying.sticker.DrawableSticker(sticker_drawable, ""));
                stickerView.configDefaultIcons();
                showCardAfterSticker(stickersRecycler);
            } else {

                new StickerBitmapLoader().execute(adapter.getLink(position));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hides the sticker or shape grid and shows the card, its sticker views, buttons and toolbars again. */
    private void showCardAfterSticker(RecyclerView grid) {
        grid.setVisibility(View.INVISIBLE);
        backgroundImage.setVisibility(View.VISIBLE);
        stickerView.setVisibility(View.VISIBLE);
        customStickerView.setVisibility(View.VISIBLE);
        buttonsLayout.setVisibility(View.VISIBLE);
        toolbarHome.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.VISIBLE);
        toolButtons.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.customize_your_card));
        selectCardText.setVisibility(View.INVISIBLE);
        cardTitleLayout.setVisibility(View.INVISIBLE);
        backButtonInNew.setVisibility(View.INVISIBLE);
    }

    /**
     * Scales oldBitmap so its width fills newWidth exactly and centres it vertically in a new
     * transparent bitmap, cutting or padding top and bottom. Example: a 1080 by 1500 capture into
     * 900 by 1200 gives scale 0.8333 and a drawn height of 1250, so yTranslation is minus 25 and
     * 25 rows are cut from each edge.
     */
    public Bitmap scaleBitmapToSize(Bitmap oldBitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Log.d("myfilters", "Orginal image width is ++++ " + oldBitmap.getWidth() + " Orginal image height is++++" + oldBitmap.getHeight());
        Canvas canvas = new Canvas(scaledBitmap);

        float scale = (float) newWidth / oldBitmap.getWidth();
        float xTranslation = 0.0f;
        float yTranslation = (newHeight - oldBitmap.getHeight() * scale) / 2.0f;

        Matrix transformation = new Matrix();
        transformation.postTranslate(xTranslation, yTranslation);
        // preScale after postTranslate makes the matrix scale first and translate second, so the
        // translation is in output pixels, not source pixels.
        transformation.preScale(scale, scale);

        Paint paint = new Paint();
        // Filtering smooths the result when the capture is shrunk.
        paint.setFilterBitmap(true);
        canvas.drawBitmap(oldBitmap, transformation, paint);
        return scaledBitmap;
    }


    /**
     * Pops the text fragments only when no text view among the first textList.size() slots is
     * selected; a single selected one keeps them open.
     */
    public void hideTextFragmentIfUnused() {
        boolean anySelected = false;

        for (int i = 0; i < textList.size(); i++) {
            if (textViews[i].selected) {
                anySelected = true;
                break;
            }
        }

        if (!anySelected) {
            hideTextFragments();
        }
    }

    /**
     * Finds the slot whose text and identifier both match, clears its text, rectangles and edit
     * field, and records it in removedTextIndexes while the slot stays in textList. Returns
     * whether a match was found. With no match, the slot at the previous currentTextIndex is the
     * one cleared, and a slot cleared twice is listed twice.
     */
    public boolean resetTextAt(String text, int index) {
        boolean textFound = false;
        for (int i = 0; i < textList.size(); i++) {
            if (textList.get(i).equals(text) && textViews[i].getIdentifier() == index) {
                currentTextIndex = i;
                Log.d("Current", currentTextIndex + "txts");
                textFound = true;
                break;
            }
        }

        textViews[currentTextIndex].text = "";
        textViews[currentTextIndex].clearRects();
        textViews[currentTextIndex].clearEditText();
        removedTextIndexes.add(currentTextIndex);
        return textFound;
    }

    /**
     * Makes the matching slot current, then shows controls on that slot only and redraws every
     * slot so the others drop theirs. With no match, currentTextIndex keeps its old value and that
     * slot gets the controls.
     */
    public void selectTextItem(String text, int index) {
        for (int i = 0; i < textList.size(); i++) {
            if (textList.get(i).equals(text) && textViews[i].getIdentifier() == index) {
                currentTextIndex = i;
                break;
            }
        }
        for (int i = 0; i < textList.size(); i++) {
            if (i == currentTextIndex) {
                textViews[i].controlsVisible = true;
                textViews[i].invalidate();
            } else {
                textViews[i].controlsVisible = false;
                textViews[i].invalidate();
            }
        }
    }

    /**
     * Encodes cardBitmap as PNG and then Base64; cardBitmap must have been set by a local load or
     * a successful CardBitmapLoader download. NO_PADDING drops the trailing = characters, and
     * since NO_WRAP is not given, the string contains a line break every 76 characters.
     */
    public String getCardBase64() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] imageData = stream.toByteArray();
        String blobString = Base64.encodeToString(imageData, Base64.NO_PADDING);
        return blobString;
    }

    /**
     * Renders view into a new bitmap the size of its current layout, so the view must already be
     * laid out: a zero width or height makes createBitmap throw. When the view has no background
     * drawable, white is painted first, so transparent parts of the capture come out white.
     */
    Bitmap captureView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);

        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null)
            backgroundDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return screenshot;
    }

    /**
     * Queues a Volley GET for a JSON array on a new request queue and returns the list right away,
     * before any response. When the response arrives on the main thread, each entry adds its
     * template_json_link to that list and a LabeledItem to imagePathItems; a network error is only
     * logged and leaves the list empty.
     */
    public ArrayList<String> fetchStickers(String path) {

        final ArrayList<String> templateLinks = new ArrayList<>();

        com.android.volley.toolbox.JsonArrayRequest request = new com.android.volley.toolbox.JsonArrayRequest(path,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("myfilters", " MAIN in Stickers Data " + response.toString());
                        // A JSONException, such as a missing key, ends the loop; entries parsed
                        // before it stay in both lists.
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                String item_id = "";
                                String item_name = "";
                                String item_template_link = "";
                                String item_thumb_link = "";
                                String item_category = "";
                                JSONObject itemJson = (JSONObject) response.get(i);
                                Log.d("myfilters", itemJson.toString());
                                item_id = itemJson.getString("id");
                                item_name = itemJson.getString("name");
                                item_category = itemJson.getString("category");
                                item_template_link = itemJson.getString("template_json_link");
                                item_thumb_link = itemJson.getString("thumbnail_link");
                                Log.d("myfilters", "ID ->" + item_id + "\b\n" + "category ->" + item_category + "\b\n" + "json Image linkk->" + item_template_link + "\b\n" + "thumbnail_link ->" + item_thumb_link);
                                imagePathItems.add(new LabeledItem(item_name, item_category, item_template_link, item_thumb_link));
                                templateLinks.add(item_template_link);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("myfilters", "Enter into the Api Tag of Stickers Data" + "Error: " + error.getMessage());
                    }
                });

        Volley.newRequestQueue(MainActivity.this).add(request);
        return templateLinks;
    }


    /**
     * Inserts image into the shared image collection under the title IMG_ plus the current time in
     * milliseconds and returns its content URI. insertImage returns null when the insert fails,
     * and Uri.parse then throws NullPointerException, which the catches in shareCard turn into a
     * toast.
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap image) {
        String pathofBmp = null;


        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, blob);
        //save image to gallery
        pathofBmp = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(pathofBmp);
    }

    /**
     * Writes image as PNG to one fixed file name, so each call overwrites the previous file, and
     * returns a file URI for it, or null when writing fails.
     */
    public Uri saveBitmapToFile(Bitmap image) {
        File downloadsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The leading slash still lands inside downloadsDir, because File(parent, child) joins the
        // two instead of treating child as absolute.
        File picsDir = new File(downloadsDir, "/pakistandayapp/pics");
        if (!picsDir.exists()) {
            picsDir.mkdirs();
        }
        File file = new File(picsDir, "pippo.png");
        Uri uriSavedImage = null;
        try {
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            uriSavedImage = Uri.fromFile(file);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return uriSavedImage;
    }

    /**
     * Shows the editor layout and puts bitmap into backgroundImage; the local card branches in
     * onCreate and CardBitmapLoader both end here. Any exception becomes the Card Loading Fail
     * toast.
     */
    public void showCardImage(Bitmap bitmap) {
        try {
            adBannerContainer.setVisibility(View.VISIBLE);
            framesRecycler.setVisibility(View.INVISIBLE);
            cardTitleLayout.setVisibility(View.INVISIBLE);
            toolbarHome.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            toolButtons.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(R.string.customizeyourcard));
            buttonsLayout.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            stickerView.setVisibility(View.VISIBLE);
            customStickerView.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Card Loading Fail", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Card Loading Fail", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Pops the back stack while a fragment tagged text_fragment is still found, then does the same
     * for the tag fragment. Each pop removes the top entry, so anything above the target goes as
     * well; when popBackStackImmediate returns false because nothing is left to pop, the loop
     * stops instead of spinning on a fragment that is not on the stack.
     */
    public void hideTextFragments() {
        Log.d("myfilters", "In hide Text Fragement: stack entry .. " + getSupportFragmentManager().getBackStackEntryCount());

        while (getSupportFragmentManager().findFragmentByTag("text_fragment") != null) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                break;
            }
        }
        while (getSupportFragmentManager().findFragmentByTag("fragment") != null) {
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                break;
            }
        }

        Log.d("myfilters", "After pop  :stack entry .. " + getSupportFragmentManager().getBackStackEntryCount());
    }


    /**
     * Two independent checks share this method. A result for pickImageRequestCode opens CropImage
     * on the picked image. A result for request code 203 is read back through CropImage, and on
     * RESULT_OK its uri goes into a new BackgroundEraserFragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("myfilters", "starting the crop window");
        // With RESULT_OK but no data intent, the cropper is not opened.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                Log.d("myfilters", "Enter into Crop check");
                // The picked image's URI is kept in cropUri and handed to the cropper.
                cropUri = data.getData();

                Log.d("myfilters", "before opening the crop window");
                CropImage.ActivityBuilder cropBuilder = CropImage.activity(cropUri);
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                cropBuilder.setActivityTitle(getString(R.string.importpicture));
                // The cropper is fixed to a square and asks for a 400 by 400 output.
                cropBuilder.setAspectRatio(1, 1);
                cropBuilder.setCropMenuCropButtonTitle("Done");
                cropBuilder.setCropMenuCropButtonIcon(R.drawable.ic_crop_done);
                cropBuilder.setRequestedSize(400, 400);
                // The cropper reports back through this same method under its own request code,
                // handled by the second check below.
                cropBuilder.start(MainActivity.this);
                Log.d("myfilters", "after the crop window");
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            Log.d("myfilters", "After croping the image here i am");
            // The crop result is read before the result code is checked, so the error branch below
            // can report its error.
            CropImageView.CropResult cropResult = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri croppedUri = cropResult.getUri();
                    // The eraser fragment replaces the contents of the id_frame container and goes
                    // on the back stack, so a later back press pops it through onBackPressed's
                    // stack branch and restores the editor views hidden here.
                    imageZoomFragment = new BackgroundEraserFragment(croppedUri,this);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.id_frame, imageZoomFragment, "myFragmentTag");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    Log.d("myfilters", "Eraser fragment called");
                    // Card, sticker views and every grid are hidden so only the eraser fragment's
                    // container shows.
                    backgroundImage.setVisibility(View.INVISIBLE);
                    stickerView.setVisibility(View.INVISIBLE);
                    customStickerView.setVisibility(View.INVISIBLE);
                    framesRecycler.setVisibility(View.INVISIBLE);
                    quotesRecycler.setVisibility(View.INVISIBLE);
                    stickersRecycler.setVisibility(View.INVISIBLE);
                    fragmentContainer.setVisibility(View.VISIBLE);
                    quotesLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "gallery image set ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, getString(R.string.cropefailed) + cropResult.getError(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Undoes one editor state per press. With back-stack entries it pops one: if the frames
     * fragment is visible it returns to the shape grid layout, otherwise it restores the editor,
     * unlocks customStickerView and clears the MyValues preferences. With an empty stack it
     * checks, in this order, the keyboard, the sticker dialog, the edit-text dialog, the frames
     * grid, the other grids, the quotes layout, skipBackPress and finally exitAllowed, and the
     * first match wins.
     */
    @Override
    public void onBackPressed() {
        Log.d("myfilters", String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
        // The frames fragment tag is checked first so that closing it brings back the shape grid
        // layout rather than the editor.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment framesFragment = getSupportFragmentManager().findFragmentByTag("brazilCollage__frames");
            if (framesFragment != null && framesFragment.isVisible()) {
                Log.d("myfilters", "frames fragment is visible");
                // popBackStack is asynchronous, so the fragment leaves after this method returns
                // while the view changes below take effect at once.
                getSupportFragmentManager().popBackStack();
                framesFrame.setVisibility(View.GONE);
                shapeTitleText.setVisibility(View.VISIBLE);
                shapeTitleText.setText(getResources().getString(R.string.select_shape));
                selectCardText.setVisibility(View.INVISIBLE);
                backButtonInNew.setVisibility(View.VISIBLE);
                cardTitleLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.INVISIBLE);
                toolbarHome.setVisibility(View.INVISIBLE);
                toolbarLayout.setVisibility(View.INVISIBLE);
                toolButtons.setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.INVISIBLE);
                stickersRecycler.setVisibility(View.INVISIBLE);
                stickerView.setVisibility(View.INVISIBLE);
                customStickerView.setVisibility(View.INVISIBLE);
            } else {
                getSupportFragmentManager().popBackStack();
                adBannerContainer.setVisibility(View.VISIBLE);
                quotesLayout.setVisibility(View.INVISIBLE);
                fragmentContainer.setVisibility(View.INVISIBLE);
                textDialogFrame.setVisibility(View.INVISIBLE);
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                mKeyboardView.setVisibility(View.INVISIBLE);
                urduDialogLayout.setVisibility(View.INVISIBLE);
                // customStickerView is locked when a text panel opens; it is unlocked here as the
                // panel closes.
                customStickerView.setLocked(false);
                textStyleFrame.setVisibility(View.INVISIBLE);
                addTextLabel.setBackground(null);
                addQuotesButton.setBackground(null);
                stickersRecycler.setVisibility(View.INVISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.VISIBLE);
                customStickerView.setVisibility(View.VISIBLE);
                toolbarHome.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.VISIBLE);
                // The MyValues preferences are emptied on every such pop.
                SharedPreferences clearSharedPreferences = getSharedPreferences("MyValues", Context.MODE_PRIVATE);
                SharedPreferences.Editor clear = clearSharedPreferences.edit();
                clear.clear();
                clear.apply();
            }
        } else {
            // The custom keyboard closes first, with its layout, before any dialog or grid is
            // considered.
            if (mKeyboardView.getVisibility() == View.VISIBLE) {
                mKeyboardView.setVisibility(View.INVISIBLE);
                urduDialogLayout.setVisibility(View.INVISIBLE);
            } else if (stickerDialogFrame.getVisibility() == View.VISIBLE) {
                stickerDialogFrame.setVisibility(View.INVISIBLE);
                // stickerView is unlocked when the sticker dialog closes.
                stickerView.setLocked(false);
                addQuotesButton.setBackground(null);
                addTextLabel.setBackground(null);
                if (mKeyboardView.getVisibility() == View.VISIBLE) {
                    mKeyboardView.setVisibility(View.INVISIBLE);
                }
            } else if (editTextDialogFrame.getVisibility() == View.VISIBLE) {
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                urduDialogLayout.setVisibility(View.INVISIBLE);
            } else if (framesRecycler.getVisibility() == View.VISIBLE) {
                // While the card chooser grid is showing, back opens the category selection
                // screen; this activity is not finished here.
                Log.d("myfilters", "Enter in to the reccler view");
                startActivity(new Intent(this, category_Selection_Activity.class));
            } else if (categoryRecycler.getVisibility() == View.VISIBLE || stickersRecycler.getVisibility() == View.VISIBLE || framesRecycler.getVisibility() == View.VISIBLE || quotesRecycler.getVisibility() == View.VISIBLE || customStickerRecycler.getVisibility() == View.VISIBLE) {
                // Any other open grid closes, and the editor layout, toolbars and title come back.
                adBannerContainer.setVisibility(View.VISIBLE);
                customStickerRecycler.setVisibility(View.GONE);
                categoryRecycler.setVisibility(View.INVISIBLE);
                stickersRecycler.setVisibility(View.INVISIBLE);
                framesRecycler.setVisibility(View.INVISIBLE);
                quotesRecycler.setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.VISIBLE);
                customStickerView.setVisibility(View.VISIBLE);
                toolbarHome.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                addQuotesButton.setBackground(null);
                toolButtons.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.customizeyourcard));

            } else if (quotesLayout.getVisibility() == View.VISIBLE && getSupportFragmentManager().getBackStackEntryCount() > 1) {
                Log.d("myfilters", "quotes tablayout is visible now");
                quotesLayout.setVisibility(View.INVISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                stickerView.setVisibility(View.VISIBLE);
                customStickerView.setVisibility(View.VISIBLE);
                toolbarHome.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                addTextLabel.setBackground(null);
            } else if (skipBackPress) {
                // The flag is cleared so only this one press is swallowed.
                skipBackPress = false;
            } else {
                // Leaving needs exitAllowed; otherwise the unsaved-work dialog decides whether to
                // finish.
                if (exitAllowed) {
                    super.onBackPressed();
                } else {
                    showUnsavedDialog();
                }
            }
        }
    }

    /**
     * Builds the editor in stages: window setup and the banner ad, the frames and sticker grids
     * with the sticker list download and load-more, the view lookups and panel widgets, then one
     * card-loading branch chosen by the intent extras, followed by the click and sticker
     * listeners. The loading branch must come after the lookups it uses, and the guide dialogs in
     * the listeners capture the savedInstanceState passed in here.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_main_activity);
        instance = this;
        collageImage = (ImageView) findViewById(R.id.collageview);
        collageImage.setOnTouchListener(new multitouch.MultiTouchListener());
        adContainer = (FrameLayout) findViewById(R.id.adView2);
        // The banner container is looked up just above because loadBannerAd adds the ad view into
        // it.
        loadBannerAd();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The fab closes every panel and dialog, returns to the editor layout and opens the system
        // image picker; the result arrives in onActivityResult under pickImageRequestCode. The
        // add-image button below does the same.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addQuotesButton.setBackground(null);
                textDialogFrame.setVisibility(View.INVISIBLE);
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                stickerDialogFrame.setVisibility(View.INVISIBLE);
                textStyleFrame.setVisibility(View.INVISIBLE);
                quotesLayout.setVisibility(View.INVISIBLE);
                toolbarHome.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                stickersRecycler.setVisibility(View.INVISIBLE);
                framesRecycler.setVisibility(View.INVISIBLE);
                quotesRecycler.setVisibility(View.INVISIBLE);
                categoryRecycler.setVisibility(View.INVISIBLE);
                stickerView.setVisibility(View.VISIBLE);
                customStickerView.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                addQuotesButton.setBackground(null);
                addTextLabel.setBackground(null);
                quotesLayout.setVisibility(View.INVISIBLE);
                try {
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, pickImageRequestCode);
                } catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(MainActivity.this, "No activity found: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                } catch (Exception e) {
                    Toast toast = Toast.makeText(MainActivity.this, "No activity found: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
        fabLabel = (TextView) findViewById(R.id.fabtext);
        framesFrame = (FrameLayout) findViewById(R.id.frames_framelayout);
        framesRecycler = (RecyclerView) findViewById(R.id.recylerview);
        // Drawable resource names for the shape grid; the same array feeds StickerAdapter in
        // showShapePanel and the tap handler that looks the drawable up by name, so one order
        // serves both.
        shapeNames = new String[]{"f2_batch",
                "f2_door",
                "f2_octagon",
                "f2_spring",
                "f2_think",
                "f2_triangle",
                "f3_fish",
                "f4_batchh",
                "f4_flag",
                "f5_mirror",
                "f1_doorindigo",
                "f1_doorred",
                "f1_indigobrown",
                "f1_newbday",
                "f1_newcircle",
                "f1_newcloud",
                "f1_star",
                "f1_triangle",
                "f1_triangleyello",
                "f1_windowgreen",
                "f5_triangle",
                "f2_window",
                "f3_heart"};
        // getExtras must return a bundle, since every extra below is read through it without a
        // null check.
        Intent intent = getIntent();
        // A missing position extra reads as 0, which takes the local-URI branch below.
        cardIndex = intent.getExtras().getInt(ExtraKeys.categoryPositionKey);
        cardType = intent.getExtras().getString(ExtraKeys.categoryNameKey);
        cardSubtype = intent.getExtras().getString(ExtraKeys.onlyNameKey);
        circularImage = findViewById(R.id.circularImageView);
        CircularImageView circularOverlay = findViewById(R.id.circularImageView_overlay);
        remoteStickerUrls = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(this);
        stickersRecycler = (RecyclerView) findViewById(R.id.recylerviewsticker);


        // Started before the grids exist; its list is read later by the load-more handler.
        stickerLoadTask = new StickerListLoader().execute(AppUrls.getStickersUrl());
        // Five columns on large screens, three otherwise, for the frames grid.
        if (isLargeScreen(this)) {
            staggeredLayout = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        } else {
            staggeredLayout = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }


        Log.d("resultsize", "" + thirdList.size());
        new ImageLinkAdapter(MainActivity.this, framesRecycler, staggeredLayout);
        // Fixed size tells the recycler that item changes do not alter its own size, so it skips a
        // relayout for each change.
        framesRecycler.setHasFixedSize(true);
        framesRecycler.setLayoutManager(staggeredLayout);

        framesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));

        // The field is reassigned to a four-column manager for the sticker grid. A layout manager
        // can serve only one RecyclerView, so framesRecycler must take its manager before this
        // reassignment, as it does above.
        staggeredLayout = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        stickerAdapter = new StickerLinkAdapter(MainActivity.this, stickersRecycler, staggeredLayout);
        // Bundled sticker links go in first; addStickerAt treats positions below their count as
        // local.
        stickerAdapter.addLinks(AppUrls.stickerImages());
        stickersRecycler.setHasFixedSize(true);
        stickersRecycler.setLayoutManager(staggeredLayout);
        stickersRecycler.setAdapter(stickerAdapter);
        stickersRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerAt(position, stickerAdapter);
            }
        }));

        // Load-more shows the loading row at once, then after two seconds removes it and appends
        // the next window of remote links, read from remoteStickerUrls between the adapter size
        // minus 24 and the adapter size. Example: with 24 links in the adapter, remote entries 0
        // to 23 are added; the adapter then holds 48, so the next call reads entries 24 to 47.
        stickerAdapter.setLoadMoreListener(new TemplateCallback() {
            @Override
            public void onComplete() {
                Log.e("haint", "Load More");
                // a null entry shows the loading row
                stickerAdapter.imageLinks.add(null);
                stickerAdapter.notifyItemInserted(stickerAdapter.imageLinks.size() - 1);
                new Handler().postDelayed(() -> {
                    Log.e("haint", "Load More 2");
                    stickerAdapter.imageLinks.remove(stickerAdapter.imageLinks.size() - 1);
                    // After the removal the size equals the removed row's index, so that is the
                    // position reported.
                    stickerAdapter.notifyItemRemoved(stickerAdapter.imageLinks.size());
                    try {
                        // Offline, the sticker list task is cancelled and nothing is added;
                        // resetLoading is not reached.
                        if (!NetworkUtils.isConnected(MainActivity.this)) {
                            stickerLoadTask.cancel(true);
                            return;
                        }
                    } catch (NullPointerException ne) {
                        return;
                    }
                    // With fewer than 24 links in the adapter, start is negative and get throws
                    // IndexOutOfBoundsException, which the catch below turns into a return.
                    int start = stickerAdapter.imageLinks.size() - 24;
                    Log.i("indexLoadedArrayStart", "" + start);
                    int end = stickerAdapter.imageLinks.size();
                    Log.i("indexLoadedArrayEnd", "" + end);

                    int i = start;
                    ArrayList<String> tempStickers = new ArrayList<>();
                    while (i < end) {
                        try {
                            Log.i("indexLoadedArrayCurInd", "" + start);
                            // Indexes past the end of remoteStickerUrls are skipped, so a short
                            // list yields a short or empty window; each kept path gets the fixed
                            // base URL in front.
                            if (i < remoteStickerUrls.size())
                                tempStickers.add("http://cardmaker.example" + remoteStickerUrls.get(i));
                        } catch (IndexOutOfBoundsException e) {
                            return;
                        }
                        i++;
                    }
                    // Connected but with nothing left to add, the sticker list task is cancelled
                    // and loading stops here.
                    if (NetworkUtils.isConnected(MainActivity.this) && tempStickers.size() == 0) {
                        stickerLoadTask.cancel(true);
                        return;
                    }

                    // notifyDataSetChanged redraws every row after the new links are appended.
                    stickerAdapter.addLinks(tempStickers);
                    stickerAdapter.notifyDataSetChanged();

                    stickerAdapter.resetLoading();
                }, 2000);
            }
        });

        Log.d("myfilters", "first array list size is " + firstList.size());

        Log.d("myfilters", "second array list size is" + secondList.size());

        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_home_2);
        CoordinatorLayout mSnackBarView = (CoordinatorLayout) findViewById(R.id.snakebar);
        LinearLayout myBannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        adBannerContainer = (LinearLayout) findViewById(R.id.admob_banner_container);
        // The banner container starts visible.
        adBannerContainer.setVisibility(View.VISIBLE);

        backgroundImage = (ImageView) findViewById(R.id.bgframe);
        fragmentContainer = (FrameLayout) findViewById(R.id.id_frame);

        SharedPreferences languagePrefs = getSharedPreferences("sending_boolean_value", MODE_PRIVATE);
        albumButton = (TextView) findViewById(R.id.btnalbum__);
        ImageView btnHelp = (ImageView) findViewById(R.id.btnhelp);

        language = languagePrefs.getString("sendingvalue", "english");
        Log.d("myfilters", "the value of getting string  is  " + language);

        urduDialogLayout = findViewById(R.id.relative_layout_for_urdu_dialog);
        textInput = findViewById(R.id.et_txt);
        final LinearLayout tabToolBar = findViewById(R.id.tablayout_toolbar_id);
        toolbarHome = findViewById(R.id.toolbar_home);
        textDialogFrame = findViewById(R.id.Text_dialog_framelayout);
        editTextDialogFrame = findViewById(R.id.Edit_Text_dialog_framelayout);
        stickerDialogFrame = findViewById(R.id.customize_sticker_dialog_framelayout);
        getResources().getStringArray(R.array.festival);
        getResources().getStringArray(R.array.personall);
        birthdayCards = getResources().getStringArray(R.array.birthday);
        textStyleFrame = findViewById(R.id.Text_dialog_framelayout);
        quotesLayout = findViewById(R.id.tablayout_linear_id_Quotes);
        shapeTitleText = findViewById(R.id.id_for_shapesticker_titles);
        LinearLayout llbutton = findViewById(R.id.Buttons);
        toolButtons = findViewById(R.id.tool_buttons);
        titleText = findViewById(R.id.title_home);
        selectCardText = findViewById(R.id.id_for_selectcard_titles);
        backButtonInNew = findViewById(R.id.btnbackInNewTextView);
        cardTitleLayout = (RelativeLayout) findViewById(R.id.relativelayoutForCardTitle);
        // The chooser state starts with the card title bar showing the card type as its text.
        cardTitleLayout.setVisibility(View.VISIBLE);
        selectCardText.setText(cardType);
        shapeTitleText.setVisibility(View.INVISIBLE);
        quotesLayout.setVisibility(View.INVISIBLE);
        cardLayout = (RelativeLayout) findViewById(R.id.rel);
        stickerDialogFrame.setVisibility(View.INVISIBLE);
        editTextDialogFrame.setVisibility(View.INVISIBLE);
        colorPalette = new app.dialog.guide.QuoteStyleConfig();
        ui.popup.menu.OptionItem optionItem1 = new ui.popup.menu.OptionItem(1, "In App Sticker");
        ui.popup.menu.OptionItem optionItem2 = new ui.popup.menu.OptionItem(2, "Customize Sticker");
        ui.popup.menu.OptionItem alignItem1 = new ui.popup.menu.OptionItem(1, "Left Align", R.drawable.ic_leftalign);
        ui.popup.menu.OptionItem alignItem2 = new ui.popup.menu.OptionItem(2, "Center Align", R.drawable.ic_centeralign);
        ui.popup.menu.OptionItem alignItem3 = new ui.popup.menu.OptionItem(3, "Right Align", R.drawable.ic_rightalign);

        stickerTypeTabs = new ui.popup.menu.OptionSelector(MainActivity.this, 0);
        alignTabs = new ui.popup.menu.OptionSelector(MainActivity.this, 1);

        alignTabs.setColor(androidx.core.content.ContextCompat.getColor(MainActivity.this, R.color.white));
        stickerTypeTabs.setColorRes(R.color.colorPrimary);
        stickerTypeTabs.setTextColorRes(R.color.white);
        stickerTypeTabs.addItems(optionItem1, optionItem2);
        stickerTypeTabs.setDividerEnabled(true);
        stickerTypeTabs.setDividerColorRes(R.color.White);
        stickerTypeTabs.setColor(Color.WHITE);
        stickerTypeTabs.setTextColor(Color.WHITE);

        alignTabs.setColorRes(R.color.colorPrimary);
        alignTabs.setTextColorRes(R.color.white);
        alignTabs.addItems(alignItem1, alignItem2, alignItem3);
        alignTabs.setDividerEnabled(true);
        alignTabs.setDividerColorRes(R.color.White);
        alignTabs.setColor(Color.WHITE);
        alignTabs.setTextColor(Color.WHITE);

        quotesRecycler = (RecyclerView) findViewById(R.id.recylerview_quotes);

        addQuotesButton = (TextView) findViewById(R.id.btnaddquotes);

        addQuotesButton.setBackgroundDrawable(null);


        backButton = (ImageButton) findViewById(R.id.btnbackid);

        infoPrefs = getApplicationContext().getSharedPreferences("Information", MODE_PRIVATE);
        infoPrefs.getBoolean("frame_sticker_checked", false);

        stickerView = (StickerView) findViewById(R.id.stickerview);
        customStickerView = (StickerView) findViewById(R.id.Customize_sticker);
        mKeyboardView = (CustomKeyboardView) findViewById(R.id.keyboardview);
        mKeyboardView.setVisibility(View.INVISIBLE);
        categoryRecycler = (RecyclerView) findViewById(R.id.recylerview_category);
        RecyclerView quotesCategoryRecycler = (RecyclerView) findViewById(R.id.recylerview_Category_Fragment);
        customStickerRecycler = (RecyclerView) findViewById(R.id.Customize_Sticker_RecclerView);
        // A tapped shape is looked up by its shapeNames name among the drawables; getIdentifier
        // returns 0 for an unknown name and getDrawable then throws Resources.NotFoundException.
        // The new sticker goes on customStickerView, and the grid closes back to the editor.
        customStickerRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                customStickerView.addSticker(new com.xiaopo.flying.sticker.DrawableSticker(getResources().getDrawable(getResources().getIdentifier(shapeNames[position], "drawable", getPackageName())), ""));
                showCardAfterSticker(customStickerRecycler);
            }
        }));


        saveButton = (ImageView) findViewById(R.id.topbtnsave);
        shareButton = (ImageView) findViewById(R.id.topbtnshare);
        buttonsLayout = (LinearLayout) findViewById(R.id.Buttons);


        // The initial state is the card chooser: buttons and toolbars hidden, framesRecycler
        // shown. The loading branch below switches to the editor for the card types it knows; for
        // any other type this state stays.
        llbutton.setVisibility(View.INVISIBLE);
        toolbarHome.setVisibility(View.INVISIBLE);
        toolbarLayout.setVisibility(View.INVISIBLE);
        framesRecycler.setVisibility(View.VISIBLE);


        addImageButton = (TextView) findViewById(R.id.btnaddimage);
        addTextButton = (Button) findViewById(R.id.txt_add);
        cancelTextButton = (Button) findViewById(R.id.txt_cancel);


        // This branch runs only after every view used by setCardBitmap, showCardImage and
        // showLoadedCard has been looked up. Moved above those lookups, it would hit null views,
        // and those methods turn that into the load-failure toast. The card type and subtype extras must
        // both be present in the extras, since each is compared with equals.
        if (cardType.equals("Profile_Picture") && cardSubtype.equals("Profile_Picture")) {
            // The URI comes from the uriSelectKey extra; an IOException while reading it falls
            // back to the bundled ic_information_1 drawable, so the size fields still get values.
            imageUri = Uri.parse(intent.getExtras().getString(ExtraKeys.uriSelectKey));
            Bitmap bitmap1 = null;
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_information_1);
            }
            bitmapWidth = bitmap1.getWidth();
            bitmapHeight = bitmap1.getHeight();

            setCardBitmap(bitmap1);

        } else if (cardType.equals("greeting_cardss") && cardSubtype.equals("greeting_cardss")) {
            // Below 5, the path extra is a URI read through the content resolver. From 5 up, it is a
            // path appended to a fixed base URL and downloaded.
            if (cardIndex < 5) {
                // For local positions the path extra is a URI string, decoded right here on the
                // main thread.
                selectedImagePath = intent.getExtras().getString(ExtraKeys.invitationSelectKey);
                Bitmap bitmap1 = null;
                try {
                    bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(selectedImagePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_information_1);
                }
                bitmapWidth = bitmap1.getWidth();
                bitmapHeight = bitmap1.getHeight();
                cardBitmap = bitmap1;

                // commit writes the card size synchronously, before the card is shown.
                SharedPreferences bitmapPrefs = getSharedPreferences("BitmapValues", MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = bitmapPrefs.edit();

                prefsEditor.putInt("BitmapWidth", bitmap1.getWidth());
                prefsEditor.putInt("BitmapHeight", bitmap1.getHeight());
                prefsEditor.commit();
                Log.d("myfilters", "Value of Width in take decision on position + " + bitmap1.getWidth() + "Value of Heightt + " + bitmap1.getHeight());
                showCardImage(bitmap1);
                Log.d("myfilters", "Reference Image width is + " + bitmap1.getWidth() + "Height is + " + bitmap1.getHeight());
            } else {
                selectedImagePath = intent.getExtras().getString(ExtraKeys.invitationSelectKey);
                Log.d("myfilters", "onCreate: json ptha value -> " + selectedImagePath);
                String fullPath = selectedImagePath;
                // The extension is everything from the first dot, so the path must contain a dot
                // or substring throws. Example: /cards/a.png gives .png, but /cards/v1.2/a.png
                // gives .2/a.png, which matches no branch and leaves the chooser layout on screen.
                String ext = fullPath.substring(fullPath.indexOf("."), fullPath.length());
                if (ext.equals(".png") || ext.equals(".jpg") || ext.equals(".webp")) {
                    CardBitmapLoader task = new CardBitmapLoader();
                    Log.d("myfilters", "onCreate: JSON -> " + selectedImagePath);
                    // Remote image cards: the relative path is appended to the fixed base URL and
                    // downloaded by CardBitmapLoader.
                    task.execute("http://cardmaker.example" + selectedImagePath);
                } else if (ext.equals(".json")) {
                    // JSON cards: the template path is handed to TemplateLoader and showLoadedCard
                    // switches to the editor straight after; failures from downloadTemplate are
                    // only logged.
                    TemplateLoader templateLoader = new TemplateLoader(MainActivity.this);
                    try {
                        templateLoader.downloadTemplate(selectedImagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLoadedCard();
                }
            }

        } else if (cardType.equals("picture_frame") && cardSubtype.equals("picture_frame")) {
            // Picture frames and face placers follow the greeting-card rule for local positions,
            // but their remote paths are downloaded as images with no extension check.
            if (cardIndex < 5) {
                selectedImagePath = intent.getExtras().getString(ExtraKeys.invitationSelectKey);
                Bitmap bitmap1 = null;
                try {
                    bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(selectedImagePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_information_1);
                }
                bitmapWidth = bitmap1.getWidth();
                bitmapHeight = bitmap1.getHeight();
                cardBitmap = bitmap1;

                SharedPreferences bitmapPrefs = getSharedPreferences("BitmapValues", MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = bitmapPrefs.edit();

                prefsEditor.putInt("BitmapWidth", bitmap1.getWidth());
                prefsEditor.putInt("BitmapHeight", bitmap1.getHeight());
                prefsEditor.commit();
                Log.d("myfilters", "Value of Width in take decision on position + " + bitmap1.getWidth() + "Value of Heightt + " + bitmap1.getHeight());
                showCardImage(bitmap1);
                Log.d("myfilters", "Reference Image width is + " + bitmap1.getWidth() + "Height is + " + bitmap1.getHeight());
            } else {
                selectedImagePath = intent.getExtras().getString(ExtraKeys.invitationSelectKey);
                new CardBitmapLoader().execute("http://cardmaker.example" + selectedImagePath);
            }


        } else if (cardType.equals("face_placer") && cardSubtype.equals("face_placer")) {
            if (cardIndex < 5) {
                selectedImagePath = intent.getExtras().getString(ExtraKeys.invitationSelectKey);
                Bitmap bitmap1 = null;
                try {
                    bitmap1 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(selectedImagePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_information_1);
                }
                bitmapWidth = bitmap1.getWidth();
                bitmapHeight = bitmap1.getHeight();
                cardBitmap = bitmap1;

                SharedPreferences bitmapPrefs = getSharedPreferences("BitmapValues", MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = bitmapPrefs.edit();

                prefsEditor.putInt("BitmapWidth", bitmap1.getWidth());
                prefsEditor.putInt("BitmapHeight", bitmap1.getHeight());
                prefsEditor.commit();
                Log.d("myfilters", "Value of Width in take decision on position + " + bitmap1.getWidth() + "Value of Heightt + " + bitmap1.getHeight());
                showCardImage(bitmap1);
                Log.d("myfilters", "Reference Image width is + " + bitmap1.getWidth() + "Height is + " + bitmap1.getHeight());
            } else {
                selectedImagePath = intent.getExtras().getString(ExtraKeys.invitationSelectKey);
                new CardBitmapLoader().execute("http://cardmaker.example" + selectedImagePath);
            }


        } else if (cardType.equals("editCards") && cardSubtype.equals("editCards")) {
            Log.d("myfilters", "onCreate: Enter in edit cards check..");
            // Edit mode reopens a saved card: the template path is the image path cut at its first
            // dot, with Images replaced by Json everywhere. Example: .../Images/card.jpg becomes
            // .../Json/card, matching the Images folder that saveCardImage writes into. Load
            // failures are logged and the editor is still shown.
            selectedImagePath = intent.getExtras().getString(ExtraKeys.invitationSelectKey);
            Log.d("myfilters", "onCreate: json path in edit cards is -> " + selectedImagePath);
            String fullPath = selectedImagePath;
            String jsonFile = fullPath.substring(0, fullPath.indexOf("."));
            jsonFile = jsonFile.replace("Images", "Json");
            TemplateLoader templateLoader = new TemplateLoader(this);
            try {
                templateLoader.loadFromStorage(jsonFile);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("myfilters", "onCreate:  error message " + e.getMessage());
            }
            showLoadedCard();
        }

        // Cancel only hides the custom keyboard and its layout; the typed text and currentText
        // stay as they are.
        cancelTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mKeyboardView.setVisibility(View.INVISIBLE);
                urduDialogLayout.setVisibility(View.INVISIBLE);

            }
        });
        // The card-title back button runs the same logic as the system back key.
        backButtonInNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Logs the album tap, opens the gallery screen and finishes this editor, without going
        // through the unsaved-work dialog.
        albumButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                fab.setVisibility(View.INVISIBLE);
                fabLabel.setVisibility(View.INVISIBLE);
                Bundle bndlAnalytics = new Bundle();
                bndlAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, "Editor Screen");
                bndlAnalytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button Album");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bndlAnalytics);
                Log.d("myfilters", "Enter into Album button");
                Intent g = new Intent(getApplication(), gallery.class);
                startActivity(g);
                finish();
            }
        });


        // Empty input only shows a toast. Otherwise the editing flags pick the branch: neither set
        // configures currentText and adds it to stickerView, then opens the text editor fragment;
        // exactly one set replaces the existing sticker with the new text. currentText must
        // already exist; the add-text label creates it.
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textInput.getText().toString().equals("")) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.entertetx), Toast.LENGTH_SHORT).show();
                } else if (!isEditingText && !isCustomEditing) {

                    // A fresh editor fragment is built for this sticker and shown in the text
                    // dialog frame under the tag fragment, which the back and sticker handlers
                    // look for.
                    textFragment = new TextEditorFragment(MainActivity.this, currentText);
                    text = textInput.getText().toString();

                    // New text is black and centred, and resizeText recomputes its size for the
                    // sticker before it is placed.
                    currentText.setText(text);
                    currentText.setTextColor(Color.BLACK);
                    currentText.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    currentText.resizeText();
                    stickerView.addSticker(currentText);
                    stickerView.invalidate();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.Text_dialog_framelayout, textFragment, "fragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    mKeyboardView.setVisibility(View.INVISIBLE);
                    urduDialogLayout.setVisibility(View.INVISIBLE);
                } else if (isEditingText && !isCustomEditing) {
                    text = textInput.getText().toString();
                    currentText.setText(text);
                    currentText.resizeText();
                    // replace swaps the sticker currently handled by stickerView for currentText.
                    stickerView.replace(currentText);
                    stickerView.invalidate();
                    isEditingText = false;
                    mKeyboardView.setVisibility(View.INVISIBLE);
                    urduDialogLayout.setVisibility(View.INVISIBLE);
                } else if (!isEditingText && isCustomEditing) {
                    text = textInput.getText().toString();
                    currentText.setText(text);
                    currentText.resizeText();
                    stickerView.replace(currentText);
                    stickerView.invalidate();
                    // Only isEditingText is reset here, so isCustomEditing stays set for the next
                    // add.
                    isEditingText = false;
                    mKeyboardView.setVisibility(View.INVISIBLE);
                    urduDialogLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Callbacks for stickerView keep the text panels in step with touches: adding a sticker or
        // tapping empty space closes an open text fragment, and finishing a drag on a text sticker
        // opens its edit fragment.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

            @Override
            public void onStickerAdded(Sticker sticker) {
                // A pop happens only with more than one back-stack entry and when one of the two
                // text fragments is visible, so at least one entry always remains.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    TextEditorFragment textEditorFragment = (TextEditorFragment) getSupportFragmentManager().findFragmentByTag("fragment");
                    TextStickerFragment textStickerFragment = (TextStickerFragment) getSupportFragmentManager().findFragmentByTag("fragment2");
                    if (textEditorFragment != null && textEditorFragment.isVisible()) {
                        Log.d("myfilters", "Text Fragment is opend");
                        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            getSupportFragmentManager().popBackStack();
                        }
                    } else if (textStickerFragment != null && textStickerFragment.isVisible()) {
                        Log.d("myfilters", "Edit text  Fragment is opend");
                        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            getSupportFragmentManager().popBackStack();
                        }
                    }
                }

                addTextLabel.setBackground(null);
                textDialogFrame.setVisibility(View.INVISIBLE);
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                addQuotesButton.setBackground(null);
                customStickerView.setLocked(false);
                mKeyboardView.setVisibility(View.INVISIBLE);
                // The soft keyboard is hidden through the add-text label's window token, which
                // belongs to this activity's window.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(addTextLabel.getWindowToken(), 0);
            }

            @Override
            public void onNoStickerTouched() {
                Log.d("myfilters", "sticker not clickd");
                TextEditorFragment textEditorFragment = (TextEditorFragment) getSupportFragmentManager().findFragmentByTag("fragment");
                TextStickerFragment textStickerFragment = (TextStickerFragment) getSupportFragmentManager().findFragmentByTag("fragment2");
                if (textEditorFragment != null && textEditorFragment.isVisible()) {
                    Log.d("myfilters", "Text Fragment is opend");
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getSupportFragmentManager().popBackStack();
                        textDialogFrame.setVisibility(View.INVISIBLE);
                        addTextLabel.setBackground(null);
                    }
                } else if (textStickerFragment != null && textStickerFragment.isVisible()) {
                    Log.d("myfilters", "Edit text  Fragment is opend");
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getSupportFragmentManager().popBackStack();
                        editTextDialogFrame.setVisibility(View.INVISIBLE);
                        addTextLabel.setBackground(null);
                    }
                } else if (mKeyboardView.getVisibility() == View.VISIBLE) {
                    mKeyboardView.setVisibility(View.INVISIBLE);
                    urduDialogLayout.setVisibility(View.INVISIBLE);
                    Log.d("myfilters", " mKeyboardView is INvisible");
                } else {
                    Log.d("myfilters", "Fragment is not opend yet opend");
                }
                customStickerView.setLocked(false);
                stickerView.setShowIcons(true);
                Log.d("myfilters", "after the check");

            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d("myfilters", "built is sticker");
                // Only text stickers open the edit fragment; an open text or edit dialog is popped
                // first when more than one back-stack entry exists.
                if (sticker instanceof TextSticker) {

                    if (textDialogFrame.getVisibility() == View.VISIBLE) {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            getSupportFragmentManager().popBackStack();
                            textDialogFrame.setVisibility(View.INVISIBLE);
                        }
                    } else if (editTextDialogFrame.getVisibility() == View.VISIBLE && getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        getSupportFragmentManager().popBackStack();
                    }

                    editTextFragment = new TextStickerFragment(MainActivity.this, sticker);
                    Log.d("myfilters", "Passing Text value is : " + stickerText);
                    stickerDialogFrame.setVisibility(View.INVISIBLE);
                    textDialogFrame.setVisibility(View.INVISIBLE);
                    textStyleFrame.setVisibility(View.INVISIBLE);
                    editTextDialogFrame.setVisibility(View.VISIBLE);
                    // customStickerView is locked while the edit fragment is open so it stops
                    // reacting to touches.
                    customStickerView.setLocked(true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.Edit_Text_dialog_framelayout, editTextFragment, "fragment2");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }


            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    Log.d("myfilters", "on sticker touched down clicked");
                }
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

                Log.d("myfilters", "HEight is..." + sticker.getHeight());
            }

        });
        framesButton = (TextView) findViewById(R.id.btnaddframes);
        framesButton.setBackgroundDrawable(null);
        addStickersButton = (TextView) findViewById(R.id.btnaddstickers);
        addTextLabel = (TextView) findViewById(R.id.btnaddtext);
        addTextLabel.setBackgroundDrawable(null);
        addStickersButton.setBackgroundDrawable(null);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Save runs only when backgroundImage holds a drawable. onPreExecute logs, marks the card
        // saved, locks both sticker views, hides text controls and shows the dialog;
        // doInBackground writes the template JSON; onPostExecute saves the image, unlocks the
        // views and then leaves for the gallery, after an interstitial when one is available.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (backgroundImage.getDrawable() != null) {
                    final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
                    dialog.setTitle("Wait");
                    dialog.setMessage("Saving Cards");
                    // One timestamp, formatted year, month, day, then hour, minute, second, names
                    // both the JSON and the image of this save.
                    CharSequence timestamp = DateFormat.format("yyyyMMdd-HHmmss", new Date().getTime());
                    fileName = "PK-IMG-" + timestamp.toString();

                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            try {
                                // Exceptions from the export are only logged, so the image save
                                // still runs.
                                TemplateExporter templateexporter = new TemplateExporter(MainActivity.this);
                                Log.d("myfilters", "on Background : Time in opPost -> " + fileName);
                                templateexporter.writeJson(fileName);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);

                            Log.d("myfilters", "onPostExecute: Time in opPost -> " + fileName);
                            // The capture runs here on the main thread, after the text controls
                            // were hidden in onPreExecute.
                            saveCardImage(fileName, cardLayout);
                            stickerView.setLocked(false);
                            customStickerView.setLocked(false);

                            // Three exits: a loaded facebookInterstitial is shown and the gallery
                            // opens from the CallbackRegistry listener; otherwise a non-null
                            // admobInterstitial is shown and the gallery opens when it is
                            // dismissed or fails to show; otherwise the gallery opens at once.
                            // Each exit finishes this activity and closes the dialog.
                            if (landing_Activity.getInstance().facebookInterstitial != null && landing_Activity.getInstance().facebookInterstitial.isAdLoaded()) {
                                landing_Activity.getInstance().facebookInterstitial.show();
                                landing_Activity.getInstance().openCategoryAfterAd = false;
                                CallbackRegistry.getInstance().setListener(new Callback() {
                                    @Override
                                    public void onDone() {
                                        Intent intent = new Intent(MainActivity.this, gallery.class);
                                        startActivity(intent);
                                        finish();

                                        dialog.dismiss();

                                    }
                                });
                            } else if (landing_Activity.getInstance().admobInterstitial != null) {
                                landing_Activity.getInstance().admobInterstitial.show(MainActivity.this);
                                landing_Activity.getInstance().admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.d("TAG", "The ad was dismissed.");
                                        Intent intent = new Intent(MainActivity.this, gallery.class);
                                        startActivity(intent);
                                        finish();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // The reference is cleared and the dismissed path reused,
                                        // so a show failure still reaches the gallery.
                                        landing_Activity.getInstance().admobInterstitial = null;
                                        onAdDismissedFullScreenContent();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Once shown, the shared interstitial is cleared so it is
                                        // not shown a second time.
                                        landing_Activity.getInstance().admobInterstitial = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            } else {
                                Intent intent = new Intent(MainActivity.this, gallery.class);
                                startActivity(intent);
                                finish();
                                dialog.dismiss();
                            }
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            Bundle bndlAnalytics = new Bundle();
                            bndlAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, "Editor Screen");
                            bndlAnalytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button Save");
                            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bndlAnalytics);
                            isCardSaved = true;
                            stickerView.setLocked(true);
                            customStickerView.setLocked(true);
                            // Hides controls on every slot below textCount except those in
                            // removedTextIndexes: flag is set to j when j is listed, and only its
                            // equality with the current j matters. Example: removed [1] and
                            // textCount 3 give j 0 hidden, j 1 skipped since flag is 1, and j 2
                            // hidden since flag 1 differs from 2.
                            int flag = -1;
                            for (int j = 0; j < textCount; j++) {
                                for (int y = 0; y < removedTextIndexes.size(); y++) {
                                    if (removedTextIndexes.get(y) == j) {
                                        flag = j;
                                    }
                                }
                                if (flag != j) {
                                    textViews[j].controlsVisible = false;
                                    textViews[j].invalidate();
                                }
                            }
                            // The dialog appears only after the controls are hidden; the gallery
                            // exits in onPostExecute close it.
                            dialog.show();
                        }
                    }.execute();
                }
            }
        });

        // Share locks both sticker views, hides text controls the same way as save, captures the
        // card layout through shareCard and unlocks right after; the hidden text controls are not
        // shown again here.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bndlAnalytics = new Bundle();
                bndlAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, "Gallery Screen");
                bndlAnalytics.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button Share");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bndlAnalytics);
                Log.d("myfilters", "share button click");
                // Looked up from the same id as cardLayout, so share and save capture the same
                // view.
                shareLayout = (RelativeLayout) findViewById(R.id.rel);
                stickerView.setLocked(true);
                customStickerView.setLocked(true);
                int flag = -1;
                for (int i = 0; i < textCount; i++) {
                    for (int j = 0; j < removedTextIndexes.size(); j++) {
                        if (removedTextIndexes.get(j) == i) {
                            flag = i;
                        }
                    }
                    if (flag != i) {
                        textViews[i].controlsVisible = false;
                        textViews[i].invalidate();
                    }
                }
                // The capture happens inside shareCard before it returns, so unlocking the views
                // below does not affect the shared image.
                shareCard(shareLayout);
                stickerView.setLocked(false);
                customStickerView.setLocked(false);
            }
        });

        // Starts a new text: closes a visible text editor fragment, creates currentText with
        // black, size 5 and alpha 255 defaults, and opens a TextInputFragment in id_frame under
        // the tag text_fragment, which hideTextFragments pops.
        addTextLabel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                Log.d("myfilters", "total open fragments are : " + getSupportFragmentManager().getBackStackEntryCount());
                if (textStyleFrame.getVisibility() == View.VISIBLE) {
                    Log.d("myfilters", "text style dialog is visisble");
                    Fragment frag = getSupportFragmentManager().findFragmentByTag("fragment");
                    if (frag != null && frag.isVisible()) {
                        Log.d("myfilters", "Yes the style fragment is open");
                        getSupportFragmentManager().popBackStack();
                    }
                }
                fab.setVisibility(View.INVISIBLE);
                fabLabel.setVisibility(View.INVISIBLE);
                addTextLabel.setBackgroundResource(R.drawable.background_style_buttons);
                customStickerView.setLocked(true);
                addQuotesButton.setBackground(null);
                fragmentContainer.setVisibility(View.VISIBLE);
                textDialogFrame.setVisibility(View.INVISIBLE);
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                stickerDialogFrame.setVisibility(View.INVISIBLE);
                textStyleFrame.setVisibility(View.VISIBLE);
                addTextLabel.setBackground(null);
                addStickersButton.setBackground(null);
                framesButton.setBackground(null);
                addImageButton.setBackground(null);
                addQuotesButton.setBackground(null);
                currentText = new TextSticker(MainActivity.this);
                textColor = Color.BLACK;
                textSize = 5;
                textAlpha = 255;

                quotesLayout.setVisibility(View.INVISIBLE);

                textFragment = new TextEditorFragment(MainActivity.this, currentText);
                Log.d("myfilters", "Fragment is called");
                textStyleFragment = new TextInputFragment(MainActivity.this, "", true, false, currentText);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.id_frame, textStyleFragment, "text_fragment");
                transaction.addToBackStack(null);
                transaction.commit();

                Log.d("myfilters", "total open fragments are : " + getSupportFragmentManager().getBackStackEntryCount());
            }
        });


        // Opens the sticker grid: closes a visible text editor fragment and the text panels, shows
        // a guide dialog with saved-state id 2, then calls showStickerPanel. savedInstanceState
        // here is the bundle onCreate received, which may be null, captured when this listener was
        // made.
        addStickersButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(final View v) {
                if (textStyleFrame.getVisibility() == View.VISIBLE) {
                    Log.d("myfilters", "text style dialog is visifsble");
                    Fragment frag = getSupportFragmentManager().findFragmentByTag("fragment");
                    if (frag != null && frag.isVisible()) {
                        Log.d("myfilters", "Yes the style fragment is open");
                        getSupportFragmentManager().popBackStack();
                    }
                }

                fab.setVisibility(View.INVISIBLE);
                fabLabel.setVisibility(View.INVISIBLE);
                addQuotesButton.setBackground(null);
                toolbarHome.setVisibility(View.INVISIBLE);
                toolbarLayout.setVisibility(View.INVISIBLE);
                quotesLayout.setVisibility(View.INVISIBLE);
                textDialogFrame.setVisibility(View.INVISIBLE);
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                stickerDialogFrame.setVisibility(View.INVISIBLE);
                textStyleFrame.setVisibility(View.INVISIBLE);
                isStickerEditing = false;
                app.dialog.guide.GuideDialogBuilder builder = new app.dialog.guide.GuideDialogBuilder(MainActivity.this);
                builder.setTopColorResource(R.color.colorPrimary);
                builder.setSaveStateHandler(2, colorPalette);
                builder.setSavedStateId(2);
                builder.setNotShowAgainChecked(true);
                builder.setSavedInstanceState(savedInstanceState);
                builder.setTitle(R.string.dialog_btn_sticker);
                builder.show();

                // Other grids are hidden so only the sticker grid from showStickerPanel shows.
                framesRecycler.setVisibility(View.INVISIBLE);
                quotesRecycler.setVisibility(View.INVISIBLE);
                categoryRecycler.setVisibility(View.INVISIBLE);
                // inCustomizeMode is set here and cleared by StickerBitmapLoader; the path for
                // local positions in addStickerAt does not clear it.
                inCustomizeMode = true;
                stickerView.setVisibility(View.VISIBLE);
                customStickerView.setVisibility(View.VISIBLE);
                showStickerPanel();
            }
        });

        stickerTypeTabs.setOnItemSelectedListener(new ui.popup.menu.OptionSelector.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ui.popup.menu.OptionItem optionItem) {
                String tabTitle = optionItem.getTitle();
                if (tabTitle == "In App Sticker") {
                    Log.d("myfilters", "Enter in to the in App Stickers");
                    showStickerPanel();
                } else if (tabTitle == "Customize Sticker") {
                    Log.d("myfilters", "Enter in to theCustomizee Stickers");
                }
            }
        });


        // The frames label hides the fab and then behaves exactly like the back key.
        framesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                fab.setVisibility(View.INVISIBLE);
                fabLabel.setVisibility(View.INVISIBLE);
                onBackPressed();

            }
        });


        // Same panel reset and image pick as the fab.
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addQuotesButton.setBackground(null);
                textDialogFrame.setVisibility(View.INVISIBLE);
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                stickerDialogFrame.setVisibility(View.INVISIBLE);
                textStyleFrame.setVisibility(View.INVISIBLE);
                quotesLayout.setVisibility(View.INVISIBLE);
                toolbarHome.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.VISIBLE);
                stickersRecycler.setVisibility(View.INVISIBLE);
                framesRecycler.setVisibility(View.INVISIBLE);
                quotesRecycler.setVisibility(View.INVISIBLE);
                categoryRecycler.setVisibility(View.INVISIBLE);
                stickerView.setVisibility(View.VISIBLE);
                customStickerView.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
                addQuotesButton.setBackground(null);
                addTextLabel.setBackground(null);
                quotesLayout.setVisibility(View.INVISIBLE);
                try {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, pickImageRequestCode);
                } catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(MainActivity.this, "No activity found: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                } catch (Exception e) {
                    Toast toast = Toast.makeText(MainActivity.this, "No activity found: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });


        // Despite its label, this opens the shape grid: it closes a visible text editor fragment,
        // shows a guide dialog with saved-state id 3, hides the sticker views and text panels, and
        // calls showShapePanel.
        addQuotesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {

                if (textStyleFrame.getVisibility() == View.VISIBLE) {
                    Log.d("myfilters", "text style dialog is visisble");
                    Fragment frag = getSupportFragmentManager().findFragmentByTag("fragment");
                    if (frag != null && frag.isVisible()) {
                        Log.d("myfilters", "Yes the style fragment is open");
                        getSupportFragmentManager().popBackStack();
                    }
                }

                app.dialog.guide.GuideDialogBuilder builder = new app.dialog.guide.GuideDialogBuilder(MainActivity.this);
                builder.setTopColorResource(R.color.colorPrimary);
                builder.setSaveStateHandler(3, colorPalette);
                builder.setSavedStateId(3);
                builder.setNotShowAgainChecked(true);
                builder.setSavedInstanceState(savedInstanceState);
                builder.setTitle(R.string.dialog_btn_quotes);
                builder.show();
                fab.setVisibility(View.INVISIBLE);
                fabLabel.setVisibility(View.INVISIBLE);
                quotesLayout.setVisibility(View.INVISIBLE);
                stickerView.setVisibility(View.INVISIBLE);
                customStickerView.setVisibility(View.INVISIBLE);
                textDialogFrame.setVisibility(View.INVISIBLE);
                editTextDialogFrame.setVisibility(View.INVISIBLE);
                stickerDialogFrame.setVisibility(View.INVISIBLE);
                textStyleFrame.setVisibility(View.INVISIBLE);
                showShapePanel();
            }
        });


        // Callbacks for the shape view: adding a shape closes the sticker dialog and unlocks
        // stickerView, and finishing a drag records the sticker as selectedSticker and sets both
        // selection flags.
        customStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                stickerDialogFrame.setVisibility(View.INVISIBLE);
                addQuotesButton.setBackground(null);
                stickerView.setLocked(false);

            }

            @Override
            public void onNoStickerTouched() {
                customStickerView.invalidate();
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                selectedSticker = sticker;
                hasStickerSelected = true;
                hasCustomSticker = Boolean.TRUE;
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }
        });
    }

    /**
     * Destroys the interstitial held in interstitialAd, when one is set, before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * Set current screen for Firebase Analytics
         */
        analytics.setCurrentScreen(this, "Editor Screen", MainActivity.class.getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed, so this logs those and
     * keeps the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("Edittor", "Got Touch");
        return super.onTouchEvent(event);
    }

    /**
     * Reopens the text editor fragment for currentText: a visible one under the tag fragment is
     * popped first, then a new one is committed into the text dialog frame. Because
     * textDialogFrame and textStyleFrame are one view, the frame ends up visible.
     */
    public void addTextSticker() {
        Fragment textEditorFragment = getSupportFragmentManager().findFragmentByTag("fragment");
        if (textEditorFragment != null && textEditorFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
        }
        Log.d("myfilters", "click on the text sticker");
        stickerDialogFrame.setVisibility(View.INVISIBLE);
        textDialogFrame.setVisibility(View.INVISIBLE);
        textStyleFrame.setVisibility(View.VISIBLE);
        customStickerView.setLocked(true);
        textFragment = new TextEditorFragment(MainActivity.this, currentText);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.Text_dialog_framelayout, textFragment, "fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Receives image bytes: for greeting cards they become a DrawableSticker on stickerView; for
     * other types they are written to a file for a BorderedImageSticker and also shown in
     * collageImage. Either way the card and sticker views reappear and the fragment container
     * hides; cardType must be non-null.
     */
    public void onImageBytesReceived(byte[] bytes) {

        if (cardType.equals("greeting_cardss")) {
            Drawable frame_drawable = new BitmapDrawable(this.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            stickerView.addSticker(new com.xiaopo.flying.sticker.DrawableSticker(frame_drawable, ""));
            backgroundImage.setVisibility(View.VISIBLE);
            stickerView.setVisibility(View.VISIBLE);
            customStickerView.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.INVISIBLE);
            quotesLayout.setVisibility(View.INVISIBLE);
            adBannerContainer.setVisibility(View.VISIBLE);

        } else {
            Uri uri = saveBitmapToFile(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            imageSticker = new BorderedImageSticker(uri, getResources());
            imageSticker.setImageRatio(0.5);
            imageSticker.setBorderVisible(false);
            // The sticker's position is half of canvasWidth and canvasHeight minus its own width
            // and height, which centres it on that canvas size.
            imageSticker.setupDrawable(MainActivity.this, (canvasWidth - imageSticker.getWidth()) / 2, (canvasHeight - imageSticker.getHeight()) / 2, (float) (Math.PI / 20));
            collageImage.setVisibility(View.VISIBLE);
            collageImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            backgroundImage.setVisibility(View.VISIBLE);
            stickerView.setVisibility(View.VISIBLE);
            customStickerView.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.INVISIBLE);
            quotesLayout.setVisibility(View.INVISIBLE);
            adBannerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Yes only closes the dialog and keeps the editor open; No finishes the activity. The back key
     * also dismisses it, since it is cancelable.
     */
    public void showUnsavedDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.image_not_saved));
        alertDialogBuilder.setMessage(getResources().getString(R.string.image_not_saved_message));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialogBuilder.create().show();
    }


    /**
     * Reads birthdayCards, filled from the birthday string array in onCreate, so this needs
     * onCreate to have run first.
     */
    public ArrayList<QuoteItem> getBirthdayCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < birthdayCards.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(birthdayCards[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Builds a new list of twelve QuoteItems from the anniversary quotes, in array order.
     */
    public ArrayList<QuoteItem> getAnniversaryCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < anniversaryQuotes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(anniversaryQuotes[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Builds a new list of twelve QuoteItems from the Christmas quotes, in array order.
     */
    public ArrayList<QuoteItem> getChristmasCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < christmasQuotes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(christmasQuotes[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Builds a new list of twelve QuoteItems from the Easter quotes, in array order.
     */
    public ArrayList<QuoteItem> getEasterCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < easterQuotes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(easterQuotes[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Builds a new list of twelve QuoteItems from the Eid wishes, in array order.
     */
    public ArrayList<QuoteItem> getEidCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < eidWishes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(eidWishes[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Builds a new list of twelve QuoteItems from the get-well quotes, in array order.
     */
    public ArrayList<QuoteItem> getGetWellCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < getWellQuotes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(getWellQuotes[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Builds a new list of twelve QuoteItems from the Mother's Day quotes, in array order.
     */
    public ArrayList<QuoteItem> getMothersDayCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < mothersDayQuotes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(mothersDayQuotes[i]);
            list.add(option);
        }
        return list;
    }

    /**
     * Builds a new list of twelve QuoteItems from the Ramadan quotes, in array order.
     */
    public ArrayList<QuoteItem> getRamadanCards() {
        ArrayList<QuoteItem> list = new ArrayList<>();
        for (int i = 0; i < ramadanQuotes.length; i++) {
            QuoteItem option = new QuoteItem();
            option.setText(ramadanQuotes[i]);
            list.add(option);
        }
        return list;
    }
}
