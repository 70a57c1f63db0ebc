/*
 * Drives a text-styling panel for an image editor. It inflates a row of style buttons and several
 * sub-panels, switches which panel is visible, and writes each choice to the text view at
 * mainActivity.textViews[mainActivity.currentTextIndex]. The choices are alignment, bold and
 * italic, underline, font, text color, and background color, corner radius and alpha. Typing in
 * editText is mirrored into a TextSticker on the activity's StickerView. An Urdu layout can be
 * shown on the activity's keyboard view, where UrduKeyboardListener feeds keys back into the
 * field. onCreateView binds every widget field that onViewCreated and the handlers use, so it must
 * run first.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.colorpicker.ColorChangeListener;
import app.colorpicker.ColorWheel;
import app.colorpicker.builder.ColorDialogBuilder;
import app.colorpicker.builder.ColorDialogListener;
import app.dialog.guide.GuideDialogBuilder;
import app.dialog.guide.QuoteStyleConfig;
import app.editor.adapters.FontAdapter;

import com.github.naz013.colorslider.ColorSlider;
import com.google.android.material.tabs.TabLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.CustomKeyboardView;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.KeyboardSupport;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import ui.popup.menu.OptionItem;
import ui.popup.menu.OptionSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Every handler looks up mainActivity.currentTextIndex at the moment it fires. Changing that index
 * in the activity therefore sends later edits to another text view, without any call into this
 * fragment.
 */
@SuppressLint("ValidFragment")
public class TextEditorFragment extends Fragment implements FontAdapter.FontListener {

    /**
     * The fonts, color picker, background and center-align buttons mark themselves with the
     * background_style_buttons drawable when clicked. They also reset the other style buttons to a
     * null background. Bold, italic and underline mark or clear only themselves, following their
     * own flag.
     */
    Button leftAlignButton, centerAlignButton, textColorButton, underlineButton, fontsButton, checkBgColorButton, colorPickerButton, backgroundButton, urduKeyboardButton;
    Button addQuotesButton, editDialogOkButton, enterTextButton, bgOkButton, fontColorOkButton, boldButton ,italicButton;
    CheckBox checkNoColor;
    CategoryFragment categoryFragment;
    LinearLayout fontsLayout, textColorLayout, styleButtonLayout, bottomButtonsLayout, editTextBoxLayout, okLayout,
            fontColorOkLayout, bgOkLayout;
    RecyclerView fontsRecycler;
    RelativeLayout textBgLayout, editTextLayout;
    public com.xiaopo.flying.sticker.Sticker sticker;
    public FrameLayout textDialogFrame;
    public StickerView stickerView;
    ColorSlider textColorSlider, bgColorSlider;
    /**
     * The text watcher gives the sticker this color for both its text and its text background on
     * every keystroke. The sliders and color dialogs change the text view's color, not this field.
     */
    int textColor = Color.BLACK;

    /**
     * Holds one of NORMAL, BOLD, ITALIC or BOLD_ITALIC. updateBoldItalicStyle sets it and
     * setFontFromAsset reuses it, so a newly picked font keeps the current weight and slant.
     */
    public int fontStyle = Typeface.NORMAL;
    SeekBar radiusSeekBar, bgTransparentSeekBar;
    RangeSeekBar edgeRange, transparencyRange;

    public EditText editText;
    TextInputFragment textFragment;
    MainActivity mainActivity;
    int transparency = 255;

    /**
     * A new instance is created in each onCreateView and handed to the quotes dialog, together
     * with the id 19 that the dialog is also given as its saved-state id.
     */
    private QuoteStyleConfig saveStateHandler;
    private Keyboard keyboard;
    /**
     * Both keyboard setups use this. Each takes the field's own params, clears one
     * parent-alignment rule and sets the params back on the field.
     */
    RelativeLayout.LayoutParams editTextLayoutParams;


    /**
     * Raw list handed to FontAdapter as its item list. onViewCreated fills it with identical label
     * entries.
     */
    List greetings = new ArrayList<>();
    /**
     * Popup menus shown at the tapped button. One picks the keyboard language and the other the
     * alignment. Each reports the chosen OptionItem, and its title decides the branch taken.
     */
    private OptionSelector keyboardTypeSelector, alignSelector;
    OptionItem englishItem, urduItem, leftAlignItem, centerAlignItem, rightAlignItem;

    /**
     * Each align helper writes one Paint.Align value to the current text view. The alignment menu
     * listener picks the helper by item title.
     */
    private void alignLeft() {
        Log.d("myfilters", "left Align");
        mainActivity.textViews[mainActivity.currentTextIndex].setalignment(Paint.Align.LEFT);
    }

    private void alignCenter() {
        Log.d("myfilters", "Center Align");
        mainActivity.textViews[mainActivity.currentTextIndex].setalignment(Paint.Align.CENTER);
    }

    private void alignRight() {
        mainActivity.textViews[mainActivity.currentTextIndex].setalignment(Paint.Align.RIGHT);
    }

    /**
     * Animates the activity's keyboard view in only when it is GONE. An INVISIBLE or VISIBLE view
     * is left as it is, and setupUrduKeyboard then forces it VISIBLE in every case.
     */
    private void showKeyboardPanel() {
        if (((MainActivity) getActivity()).mKeyboardView.getVisibility() == View.GONE) {
            Animation bottomUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_bottom);
            ((MainActivity) getActivity()).mKeyboardView.showWithAnimation(bottomUp);
        }
    }

    /**
     * No-arg constructor, used when the framework re-creates the fragment. It leaves mainActivity
     * and sticker null, and onCreateView later fills in only mainActivity, from the host activity.
     */
    public TextEditorFragment() {
    }

    /**
     * Keeps the host activity and the sticker that the text watcher edits. A re-created fragment
     * goes through the no-arg constructor instead, so these two arguments are not restored, which
     * is why the lint warning is suppressed.
     */
    @SuppressLint("ValidFragment")
    public TextEditorFragment(MainActivity mainActivity, com.xiaopo.flying.sticker.Sticker sticker) {
        this.mainActivity = mainActivity;
        this.sticker = sticker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container; the framework adds the
        // returned view itself.
        View v = inflater.inflate(R.layout.dialog_btn_add_text, container, false);
        // mainActivity is null only after the no-arg constructor. The host must be a MainActivity,
        // or this cast throws ClassCastException.
        if (mainActivity == null) {
            mainActivity = ((MainActivity) getActivity());
        }
        enterTextButton = (Button) v.findViewById(R.id.entertext_);
        checkNoColor = (CheckBox) v.findViewById(R.id.check_nocolor_);
        bgOkButton = (Button) v.findViewById(R.id.Background_okbtn_);
        bgOkLayout = (LinearLayout) v.findViewById(R.id.btnoklayout_forBG_);
        edgeRange = (RangeSeekBar) v.findViewById(R.id.new_seek_bar_edge_);
        // Shows the range indicators as whole numbers, in line with the int casts in the range
        // listeners below.
        edgeRange.setIndicatorTextDecimalFormat("0");

        transparencyRange = (RangeSeekBar) v.findViewById(R.id.new_seek_bar_transparency_);
        transparencyRange.setIndicatorTextDecimalFormat("0");
        fontColorOkLayout = (LinearLayout) v.findViewById(R.id.btnoklayout_for_font_color_);
        fontColorOkButton = (Button) v.findViewById(R.id.btnok_for_font_color_);
        saveStateHandler = new QuoteStyleConfig();
        bottomButtonsLayout = (LinearLayout) v.findViewById(R.id.buttomButtons_);
        styleButtonLayout = (LinearLayout) v.findViewById(R.id.stylebuttonlayout_);
        editTextLayout = (RelativeLayout) v.findViewById(R.id.EditText__);
        editTextBoxLayout = (LinearLayout) v.findViewById(R.id.Edittextboxlayout_);
        fontsLayout = (LinearLayout) v.findViewById(R.id.RecyclerView_layout_);
        textColorLayout = (LinearLayout) v.findViewById(R.id.textcolorlayout_);
        okLayout = (LinearLayout) v.findViewById(R.id.btnoklayout_);
        textBgLayout = (RelativeLayout) v.findViewById(R.id.layout_txtbg_);
        fontsRecycler = (RecyclerView) v.findViewById(R.id.recyclerview_for_fonts_);

        addQuotesButton = (Button) v.findViewById(R.id.btnquotesadd_);
        editText = (EditText) v.findViewById(R.id.edit_Dialog_text_);
        textDialogFrame = (FrameLayout) v.findViewById(R.id.Text_dialog_framelayout);
        // The sticker view belongs to the activity, so the text watcher's addSticker and replace
        // calls change the canvas that the activity shows.
        stickerView = mainActivity.stickerView;
        editDialogOkButton = (Button) v.findViewById(R.id.edit_Dialog_okbtn_);
        underlineButton = (Button) v.findViewById(R.id.btnunderline_);

        leftAlignButton = (Button) v.findViewById(R.id.btn_leftalign_);
        centerAlignButton = (Button) v.findViewById(R.id.btncenterralign_);
        boldButton = (Button) v.findViewById(R.id.btnBold_);
        italicButton = (Button) v.findViewById(R.id.btnItalic_);
        urduKeyboardButton = (Button) v.findViewById(R.id.urdukeyboard_);
        Button textButton = (Button) v.findViewById(R.id.btnText_);
        fontsButton = (Button) v.findViewById(R.id.btnFonts_);
        colorPickerButton = (Button) v.findViewById(R.id.colorpicker_);

        textColorSlider = (ColorSlider) v.findViewById(R.id.colorslider_txt_);
        textColorButton = (Button) v.findViewById(R.id.text_color_);

        backgroundButton = (Button) v.findViewById(R.id.background_);

        bgColorSlider = (ColorSlider) v.findViewById(R.id.txtbg_color_);

        checkBgColorButton = (Button) v.findViewById(R.id.chk_bgcolor_);
        radiusSeekBar = (SeekBar) v.findViewById(R.id.sb_txtbg_radius_);
        bgTransparentSeekBar = (SeekBar) v.findViewById(R.id.sb_txtbg_transparent_);
        // The radius seek bar runs from 0 to 100 and the background transparency seek bar from 0
        // to 255.
        radiusSeekBar.setMax(100);
        bgTransparentSeekBar.setMax(255);

        // The ids run 1 to 3. The titles "Left", "Center", "Right" and "English" are the strings
        // the selector listeners test. Renaming any of them here means changing the matching
        // comparison in onViewCreated as well.
        leftAlignItem = new OptionItem(1, "Left", R.drawable.ic_leftalign);
        centerAlignItem = new OptionItem(2, "Center", R.drawable.ic_centeralign);
        rightAlignItem = new OptionItem(3, "Right", R.drawable.ic_rightalign);

        englishItem = new OptionItem(1, "English");
        // This title is the one the keyboard menu listener compares in its second branch, so both
        // must stay identical.
        urduItem = new OptionItem(2, "اردو");

        // For Urdu the keyboard is set up here and then again in onViewCreated. Both calls need
        // getActivity() to be a MainActivity whose mKeyboardView exists.
        if (mainActivity.language.equals("urdu")) {
            Log.d("myfilters", "the value of boolean is =" + mainActivity.language);
            setupUrduKeyboard();
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starting state: only the style button row is visible. Every sub-panel, each OK row and
        // the text box start INVISIBLE, so they keep their space in the layout while hidden.
        fontsLayout.setVisibility(View.INVISIBLE);
        bgOkLayout.setVisibility(View.INVISIBLE);
        bottomButtonsLayout.setVisibility(View.INVISIBLE);
        styleButtonLayout.setVisibility(View.VISIBLE);
        textBgLayout.setVisibility(View.INVISIBLE);
        textColorLayout.setVisibility(View.INVISIBLE);
        okLayout.setVisibility(View.INVISIBLE);
        fontColorOkLayout.setVisibility(View.INVISIBLE);
        editTextBoxLayout.setVisibility(View.INVISIBLE);

        keyboardTypeSelector = new OptionSelector(getActivity(), 1);
        keyboardTypeSelector.setColor(ContextCompat.getColor(getActivity(), R.color.white));

        alignSelector = new OptionSelector(getActivity(), 1);
        alignSelector.setColor(ContextCompat.getColor(getActivity(), R.color.white));

        keyboardTypeSelector.setColorRes(R.color.colorPrimary);
        keyboardTypeSelector.setTextColorRes(R.color.white);
        // Item order sets the menu order: English first, then Urdu. The alignment menu below lists
        // Left, Center, Right.
        keyboardTypeSelector.addItems(englishItem, urduItem);
        keyboardTypeSelector.setDividerEnabled(true);
        keyboardTypeSelector.setDividerColorRes(R.color.White);
        keyboardTypeSelector.setColor(Color.WHITE);
        keyboardTypeSelector.setTextColor(Color.WHITE);

        alignSelector.setColorRes(R.color.colorPrimary);
        alignSelector.setTextColorRes(R.color.white);
        alignSelector.addItems(leftAlignItem, centerAlignItem, rightAlignItem);
        alignSelector.setDividerEnabled(true);
        alignSelector.setDividerColorRes(R.color.White);
        alignSelector.setColor(Color.WHITE);
        alignSelector.setTextColor(Color.WHITE);

        // Three groups of nine adds give 27 identical entries. The fonts handler passes this list
        // to FontAdapter as its items.
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");

        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");

        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");
        greetings.add("Greetings");

        // Only "urdu" and "english" act here. With "arabic" or any other value, no keyboard is
        // shown until the user picks one from the language menu.
        if(mainActivity.language.equals("urdu")) {
            setupUrduKeyboard();
        }
        else if(mainActivity.language.equals("english")) {
            // Asks the input method manager to show the system keyboard for editText. Flag 0
            // requests no extra show behaviour.
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
        }


        // Opens TextInputFragment in the activity's id_frame container, seeded with the current
        // text view's text and this fragment's sticker. It then collapses every sub-panel, so only
        // the style button row stays visible.
        enterTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.spareFlag = true;
                // Urdu and Arabic share this branch. It differs from the English one only in also
                // hiding bgOkButton. For any other language value, the click only
                // sets spareFlag.
                if (mainActivity.language.equals("urdu") || mainActivity.language.equals("arabic")) {

                    textFragment = new TextInputFragment(mainActivity, mainActivity.textViews[mainActivity.currentTextIndex].gettext(), false, false, sticker);
                    mainActivity.fragmentContainer.setVisibility(View.VISIBLE);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.id_frame, textFragment, "text_fragment");
                    // The transaction goes on the back stack, so Back, or the OK button's
                    // popBackStack, takes the input screen off again.
                    transaction.addToBackStack(null);
                    transaction.commit();


                    bgOkButton.setVisibility(View.INVISIBLE);
                    editTextBoxLayout.setVisibility(View.INVISIBLE);
                    editTextLayout.setVisibility(View.INVISIBLE);
                    textColorLayout.setVisibility(View.INVISIBLE);
                    fontsLayout.setVisibility(View.INVISIBLE);
                    textBgLayout.setVisibility(View.INVISIBLE);
                    bgOkLayout.setVisibility(View.INVISIBLE);
                    okLayout.setVisibility(View.INVISIBLE);
                    fontColorOkLayout.setVisibility(View.INVISIBLE);
                    styleButtonLayout.setVisibility(View.VISIBLE);
                }
                else if (mainActivity.language.equals("english")) {
                    Log.d("myfilters", "fragment enter teext button clicked");

                    // The English branch builds the same fragment and transaction as the Urdu and
                    // Arabic branch above.
                    textFragment = new TextInputFragment(mainActivity, mainActivity.textViews[mainActivity.currentTextIndex].gettext(), false, false, sticker);
                    mainActivity.fragmentContainer.setVisibility(View.VISIBLE);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.id_frame, textFragment, "text_fragment");
                    transaction.addToBackStack(null);
                    transaction.commit();

                    editTextBoxLayout.setVisibility(View.INVISIBLE);
                    editTextLayout.setVisibility(View.INVISIBLE);
                    textColorLayout.setVisibility(View.INVISIBLE);
                    fontsLayout.setVisibility(View.INVISIBLE);
                    textBgLayout.setVisibility(View.INVISIBLE);
                    bgOkLayout.setVisibility(View.INVISIBLE);
                    okLayout.setVisibility(View.INVISIBLE);
                    fontColorOkLayout.setVisibility(View.INVISIBLE);
                    styleButtonLayout.setVisibility(View.VISIBLE);
                }

            }

        });
        // Checking the box turns the solid background on and repaints it with the stored color,
        // radius and alpha. Unchecking only clears the two flags and does not call setTextBgColor.
        checkNoColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting an already checked box to checked does not fire this listener again,
                    // because CompoundButton ignores an unchanged state.
                    checkNoColor.setChecked(true);

                    mainActivity.textViews[mainActivity.currentTextIndex].setBgColorChk(true);
                    // Checking turns the background-image flag off. Unchecking leaves it off
                    // rather than restoring it.
                    mainActivity.textViews[mainActivity.currentTextIndex].setBg_img(false);
                    mainActivity.textViews[mainActivity.currentTextIndex].setsolidcolorenable(true);

                    mainActivity.textViews[mainActivity.currentTextIndex].setTextBgColor(
                            mainActivity.textViews[mainActivity.currentTextIndex].backgroundColor,
                            mainActivity.textViews[mainActivity.currentTextIndex].getTxtbgRadiusProgress(),
                            mainActivity.textViews[mainActivity.currentTextIndex].alpha);


                } else {

                    mainActivity.textViews[mainActivity.currentTextIndex].setBgColorChk(false);
                    mainActivity.textViews[mainActivity.currentTextIndex].setsolidcolorenable(false);
                }

            }
        });
        // Acts only while the background panel is showing. It then hides that panel and itself,
        // shows the general OK row and clears the background button's highlight.
        bgOkButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              if (textBgLayout.getVisibility() == View.VISIBLE) {
                                                  textBgLayout.setVisibility(View.INVISIBLE);
                                                  bgOkButton.setVisibility(View.INVISIBLE);
                                                  okLayout.setVisibility(View.VISIBLE);
                                                  backgroundButton.setBackground(null);
                                              }
                                          }
                                      }

        );
        // toggleUnderline runs first, so the check below reads the new state. Turning underline on
        // highlights the button, and turning it off clears the highlight.
        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleUnderline();

                if (mainActivity.textViews[mainActivity.currentTextIndex].isUnderline()) {
                    underlineButton.setBackgroundResource(R.drawable.background_style_buttons);
                } else
                    underlineButton.setBackground(null);

            }
        });





        // Closes the editor. It pops the top back-stack entry, clears the add-text highlight,
        // unlocks the custom sticker view, hides the style frame and the keyboard panel, and
        // re-enables the activity's main buttons.
        editDialogOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both branches run the same teardown, and only the second also hides the system
                // soft keyboard. The first is taken only when the field is empty and the back stack count is above
                // 1.
                if (editText.getText().toString().equals("") && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    // popBackStack only queues the pop. getActivity() and mainActivity therefore
                    // stay usable for the rest of this handler.
                    getActivity().getSupportFragmentManager().popBackStack();
                    Log.d("myfilters", "Fragment is pop");
                    mainActivity.addTextLabel.setBackground(null);
                    mainActivity.customStickerView.setLocked(false);
                    mainActivity.textStyleFrame.setVisibility(View.INVISIBLE);
                    mainActivity.framesButton.setEnabled(true);
                    mainActivity.addStickersButton.setEnabled(true);
                    mainActivity.addQuotesButton.setEnabled(true);
                    mainActivity.addImageButton.setEnabled(true);
                    mainActivity.addTextLabel.setEnabled(true);
                    ((MainActivity)getActivity()).mKeyboardView.setVisibility(View.INVISIBLE);

                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                    Log.d("myfilters", "Fragment is pop");
                    mainActivity.addTextLabel.setBackground(null);
                    mainActivity.customStickerView.setLocked(false);
                    mainActivity.textStyleFrame.setVisibility(View.INVISIBLE);
                    mainActivity.framesButton.setEnabled(true);
                    mainActivity.addStickersButton.setEnabled(true);
                    mainActivity.addQuotesButton.setEnabled(true);
                    mainActivity.addImageButton.setEnabled(true);
                    mainActivity.addTextLabel.setEnabled(true);
                    ((MainActivity)getActivity()).mKeyboardView.setVisibility(View.INVISIBLE);
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The OK button's window token identifies the window whose system keyboard is
                    // dismissed. Flag 0 adds no conditions to the hide.
                    inputManager.hideSoftInputFromWindow(editDialogOkButton.getWindowToken(), 0);
                }
            }
        });

        // Flips the bold flag on the current text view and the button highlight to match.
        // updateBoldItalicStyle then combines bold with the italic flag into one Typeface style
        // and reloads the font.
        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("myfilters", "btn bold click");
                if (mainActivity.textViews[mainActivity.currentTextIndex].isBold()) {
                    mainActivity.textViews[mainActivity.currentTextIndex].setBold(false);
                    boldButton.setBackground(null);
                }
                else {
                    mainActivity.textViews[mainActivity.currentTextIndex].setBold(true);
                    boldButton.setBackgroundResource(R.drawable.background_style_buttons);
                }
                updateBoldItalicStyle();
            }
        });

        // Mirrors the bold handler for the italic flag, again finishing with updateBoldItalicStyle
        // so that the two flags are combined.
        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mainActivity.textViews[mainActivity.currentTextIndex].isItalic()) {

                    mainActivity.textViews[mainActivity.currentTextIndex].setItalic(false);
                    italicButton.setBackground(null);

                }
                else
                {
                    mainActivity.textViews[mainActivity.currentTextIndex].setItalic(true);
                    italicButton.setBackgroundResource(R.drawable.background_style_buttons);

                }

                updateBoldItalicStyle();
            }
        });
        // Shows the language menu at this button; the menu's listener does the actual switch. The
        // divider settings are applied again before each show.
        urduKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardTypeSelector.setDividerEnabled(true);
                keyboardTypeSelector.setDividerColorRes(R.color.White);
                keyboardTypeSelector.show(v);
            }
        });
        // Hides the font, color and background panels and the OK rows, highlights itself and
        // clears the other buttons. It then opens the alignment menu at this button. The alignment
        // itself changes only when an item is chosen.
        centerAlignButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        okLayout.setVisibility(View.INVISIBLE);
                        bgOkButton.setVisibility(View.INVISIBLE);
                        fontColorOkButton.setVisibility(View.INVISIBLE);
                        fontsLayout.setVisibility(View.INVISIBLE);
                        fontsRecycler.setVisibility(View.INVISIBLE);
                        centerAlignButton.setBackgroundResource(R.drawable.background_style_buttons);
                        textBgLayout.setVisibility(View.INVISIBLE);
                        textColorLayout.setVisibility(View.INVISIBLE);

                        urduKeyboardButton.setBackground(null);
                        leftAlignButton.setBackground(null);
                        addQuotesButton.setBackground(null);
                        underlineButton.setBackground(null);
                        colorPickerButton.setBackground(null);
                        fontsButton.setBackground(null);
                        backgroundButton.setBackground(null);
                        boldButton.setBackground(null);
                        italicButton.setBackground(null);

                        alignSelector.setDividerEnabled(true);
                        alignSelector.setDividerColorRes(R.color.White);
                        alignSelector.show(v);
                    }
                });

        // Calls the align helper whose title matches the chosen item. A title that matches none of
        // the three leaves the alignment as it was.
        alignSelector.setOnItemSelectedListener(new OptionSelector.OnItemSelectedListener() {
            @Override
            public void onItemSelected(OptionItem item) {


                String align = item.getTitle();
                if (align == "Left") {
                    Log.d("myfilters", "left align");

                    alignLeft();

                } else if (align == "Center") {
                    Log.d("myfilters", "Center align");

                    alignCenter();
                } else if (align == "Right") {
                    Log.d("myfilters", "right align");

                    alignRight();
                }
            }
        });
        // English hides the custom keyboard panel, shows the edit area, and brings up the system
        // keyboard with a left-aligned field and the English hint. The Urdu title shows the edit
        // area and reruns setupUrduKeyboard.
        keyboardTypeSelector.setOnItemSelectedListener(new OptionSelector.OnItemSelectedListener() {
            @Override
            public void onItemSelected(OptionItem item) {
                String language = item.getTitle();
                if (language == "English") {
                    Log.d("myfilters", "English keyboard");
                    ((MainActivity) getActivity()).mKeyboardView.setVisibility(View.GONE);
                    editTextLayout.setVisibility(View.VISIBLE);
                    textBgLayout.setVisibility(View.INVISIBLE);
                    textColorLayout.setVisibility(View.INVISIBLE);
                    fontsLayout.setVisibility(View.INVISIBLE);

                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.showSoftInput(editText, 0);
                    // Removes the Urdu touch handler, so taps reach the EditText's own handling
                    // and the system keyboard again.
                    editText.setOnTouchListener(null);
                    editTextLayoutParams =
                            (RelativeLayout.LayoutParams) editText.getLayoutParams();
                    // In RelativeLayout a subject of 0 removes the rule. This line therefore
                    // clears ALIGN_PARENT_LEFT rather than setting it, and the left placement of
                    // the text comes from Gravity.LEFT below.
                    editTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    editText.setHint(getActivity().getResources().getString(R.string.entertetx));
                    editText.setLayoutParams(editTextLayoutParams);
                    editText.setGravity(Gravity.LEFT);
                } else if (language == "اردو") {
                    editTextLayout.setVisibility(View.VISIBLE);
                    setupUrduKeyboard();
                }
            }
        });
        // Opens the font panel, hides the color, background and text-box panels along with the OK
        // rows, and highlights itself alone.
        fontsButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bgOkLayout.getVisibility() == View.VISIBLE) {
                            bgOkLayout.setVisibility(View.INVISIBLE);
                        }
                        textColorLayout.setVisibility(View.INVISIBLE);
                        fontColorOkButton.setVisibility(View.INVISIBLE);
                        okLayout.setVisibility(View.INVISIBLE);
                        fontColorOkLayout.setVisibility(View.INVISIBLE);

                        fontsLayout.setVisibility(View.VISIBLE);
                        fontsRecycler.setVisibility(View.VISIBLE);
                        styleButtonLayout.setVisibility(View.VISIBLE);
                        editTextLayout.setVisibility(View.INVISIBLE);
                        textBgLayout.setVisibility(View.INVISIBLE);
                        editTextBoxLayout.setVisibility(View.INVISIBLE);
                        fontsButton.setBackgroundResource(R.drawable.background_style_buttons);
                        urduKeyboardButton.setBackground(null);
                        leftAlignButton.setBackground(null);
                        addQuotesButton.setBackground(null);
                        centerAlignButton.setBackground(null);
                        underlineButton.setBackground(null);
                        colorPickerButton.setBackground(null);
                        backgroundButton.setBackground(null);
                        boldButton.setBackground(null);
                        italicButton.setBackground(null);

                        // A new horizontal layout manager and a new FontAdapter are built on every
                        // click. This fragment is passed as the FontListener that the adapter
                        // reports to.
                        LinearLayoutManager horizontalLayoutManager =
                                new LinearLayoutManager(mainActivity);
                        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        fontsRecycler.setLayoutManager(horizontalLayoutManager);

                        FontAdapter fontAdapter = new FontAdapter(greetings, mainActivity, TextEditorFragment.this);
                        fontsRecycler.setAdapter(fontAdapter);
                    }
                });

        // Shows the text color panel and hides the font, background and text-box panels and the OK
        // rows. It highlights itself and clears every other style button.
        colorPickerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (bgOkLayout.getVisibility() == View.VISIBLE) {
                    bgOkLayout.setVisibility(View.INVISIBLE);
                }
                fontColorOkButton.setVisibility(View.INVISIBLE);

                okLayout.setVisibility(View.INVISIBLE);
                fontColorOkLayout.setVisibility(View.INVISIBLE);
                fontsLayout.setVisibility(View.INVISIBLE);

                textColorLayout.setVisibility(View.VISIBLE);
                styleButtonLayout.setVisibility(View.VISIBLE);
                editTextLayout.setVisibility(View.INVISIBLE);
                editTextBoxLayout.setVisibility(View.INVISIBLE);
                textBgLayout.setVisibility(View.INVISIBLE);
                colorPickerButton.setBackgroundResource(R.drawable.background_style_buttons);

                urduKeyboardButton.setBackground(null);
                addQuotesButton.setBackground(null);
                centerAlignButton.setBackground(null);
                leftAlignButton.setBackground(null);
                underlineButton.setBackground(null);
                fontsButton.setBackground(null);
                backgroundButton.setBackground(null);
                boldButton.setBackground(null);
                italicButton.setBackground(null);

            }
        });

        // Applies a color picked on the slider to the current text view as a solid fill.
        textColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {


                mainActivity.textViews[mainActivity.currentTextIndex].setTextColor(color);
                // The shader is cleared because a Paint shader overrides the paint color, so an
                // earlier gradient would hide the new solid color.
                mainActivity.textViews[mainActivity.currentTextIndex].textPaint.setShader(null);
                mainActivity.textViews[mainActivity.currentTextIndex].setText_fill_type("c");
                // Stores the fill as six hex digits without alpha, with fill type "c". For
                // example, color 0xFF3366CC masks to 0x3366CC and is stored as "3366CC".
                mainActivity.textViews[mainActivity.currentTextIndex].setText_fill(String.format("%06X", (0xFFFFFF & color)));


            }
        });


        // Hides the text-box, font and background panels and opens a color wheel dialog. Live
        // changes are ignored; only OK applies the color, using the same four calls as the slider.
        // Cancel does nothing.
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editTextBoxLayout.setVisibility(View.INVISIBLE);
                fontsLayout.setVisibility(View.INVISIBLE);
                textBgLayout.setVisibility(View.INVISIBLE);


                final ColorDialogBuilder AlertBuilder = ColorDialogBuilder.with(getActivity());

                AlertBuilder.setTitle("Choose color");
                AlertBuilder.setWheelType(ColorWheel.ColorPalette.FLOWER);
                AlertBuilder.setDensity(12);
                AlertBuilder.setOnColorChangedListener(new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int color) {

                    }
                });
                // Receives the final chosen color in color. The allColors array is not used here.
                AlertBuilder.setPositiveButton("OK", new ColorDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {


                        mainActivity.textViews[mainActivity.currentTextIndex].setTextColor(color);
                        mainActivity.textViews[mainActivity.currentTextIndex].textPaint.setShader(null);
                        mainActivity.textViews[mainActivity.currentTextIndex].setText_fill_type("c");
                        mainActivity.textViews[mainActivity.currentTextIndex].setText_fill(String.format("%06X", (0xFFFFFF & color)));


                    }
                });
                AlertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertBuilder.build().show();
            }
        });

        // Closes the color or font panel when either is showing and brings back the general OK
        // row. With neither panel visible, the click does nothing.
        fontColorOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textColorLayout.getVisibility() == View.VISIBLE || fontsLayout.getVisibility() == View.VISIBLE) {

                    textColorLayout.setVisibility(View.INVISIBLE);
                    fontsLayout.setVisibility(View.INVISIBLE);
                    fontColorOkButton.setVisibility(View.INVISIBLE);
                    okLayout.setVisibility(View.VISIBLE);
                    colorPickerButton.setBackground(null);
                    fontsButton.setBackground(null);
                }

            }
        });
        // Opens the background panel, which holds the color, radius and transparency controls. It
        // hides the other panels and OK rows and highlights itself alone.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                editTextLayout.setVisibility(View.INVISIBLE);
                textColorLayout.setVisibility(View.INVISIBLE);
                fontsLayout.setVisibility(View.INVISIBLE);
                editTextBoxLayout.setVisibility(View.INVISIBLE);
                textBgLayout.setVisibility(View.VISIBLE);
                styleButtonLayout.setVisibility(View.VISIBLE);
                okLayout.setVisibility(View.INVISIBLE);
                fontColorOkLayout.setVisibility(View.INVISIBLE);

                backgroundButton.setBackgroundResource(R.drawable.background_style_buttons);

                urduKeyboardButton.setBackground(null);
                addQuotesButton.setBackground(null);
                centerAlignButton.setBackground(null);
                leftAlignButton.setBackground(null);
                underlineButton.setBackground(null);
                fontsButton.setBackground(null);
                boldButton.setBackground(null);
                italicButton.setBackground(null);
                colorPickerButton.setBackground(null);

            }
        });

        // The color is stored on the text view first, because setTextBgColor is then called with
        // that field as its color argument, along with the stored radius and alpha.
        bgColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {

                mainActivity.textViews[mainActivity.currentTextIndex].backgroundColor = color;

                mainActivity.textViews[mainActivity.currentTextIndex].setTextBgColor(
                        mainActivity.textViews[mainActivity.currentTextIndex].backgroundColor,
                        mainActivity.textViews[mainActivity.currentTextIndex].getTxtbgRadiusProgress(),
                        mainActivity.textViews[mainActivity.currentTextIndex].alpha);
            }
        });

        // Opens the same color wheel dialog as the text color button. Here OK writes the chosen
        // color as the background color and repaints the background; Cancel does nothing.
        checkBgColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ColorDialogBuilder AlertBuilder = ColorDialogBuilder.with(getActivity());

                AlertBuilder.setTitle("Choose color");
                AlertBuilder.setWheelType(ColorWheel.ColorPalette.FLOWER);

                AlertBuilder.setDensity(12);
                AlertBuilder.setOnColorChangedListener(new ColorChangeListener() {
                    @Override
                    public void onColorChanged(int color) {

                    }
                });
                AlertBuilder.setPositiveButton("OK", new ColorDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] allColors) {


                        mainActivity.textViews[mainActivity.currentTextIndex].backgroundColor = color;

                        mainActivity.textViews[mainActivity.currentTextIndex].setTextBgColor(
                                mainActivity.textViews[mainActivity.currentTextIndex].backgroundColor,
                                mainActivity.textViews[mainActivity.currentTextIndex].getTxtbgRadiusProgress(),
                                mainActivity.textViews[mainActivity.currentTextIndex].alpha);
                    }
                });
                AlertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertBuilder.build().show();

            }
        });

        // The left thumb value sets the background corner radius; the right thumb value is
        // ignored.
        edgeRange.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Log.d("myfilters", "the left value is    " + leftValue);
                try {


                    // The cast truncates, so 12.9 becomes radius 12. The radius is stored before
                    // the redraw, so it remains set even if setTextBgColor throws.
                    mainActivity.textViews[mainActivity.currentTextIndex].setTxtbgRadiusProgress((int) leftValue);
                    // Repaints with the stored color and alpha, so changing the radius leaves both
                    // of them as they were.
                    mainActivity.textViews[mainActivity.currentTextIndex].setTextBgColor(mainActivity.textViews[mainActivity.currentTextIndex].backgroundColor, mainActivity.textViews[mainActivity.currentTextIndex].getTxtbgRadiusProgress(), mainActivity.textViews[mainActivity.currentTextIndex].alpha);
                    Log.d("myfilters", "getting range seek bar prgress radius" + edgeRange.getProgressRadius());

                } catch (Exception e) {
                    // An exception thrown during the update is shown as a short toast, so the
                    // slider keeps working.
                    Toast.makeText(getActivity(), e + " Your device is not compilable ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }
        });
        // The left thumb value sets the background alpha; the right thumb value is ignored.
        transparencyRange.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                try {

                    // the slider runs opposite to the stored alpha value
                    mainActivity.textViews[mainActivity.currentTextIndex].alpha = (int) (255 - leftValue);
                    // For example, leftValue 55.7 gives 255 - 55.7 = 199.3, which is stored as
                    // alpha 199 and applied here with the stored color and radius. leftValue 0
                    // gives full alpha, 255.
                    mainActivity.textViews[mainActivity.currentTextIndex].setTextBgColor(
                            mainActivity.textViews[mainActivity.currentTextIndex].backgroundColor,
                            mainActivity.textViews[mainActivity.currentTextIndex].getTxtbgRadiusProgress(),
                            mainActivity.textViews[mainActivity.currentTextIndex].alpha);
                    Log.d("myfilters", "getting range seek bar value of transparency is=====" + transparency);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), e + " Your device is not compilable ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A text of length 1 and longer texts go through different StickerView calls. An
                // empty text, after deleting everything, matches neither branch, so the sticker
                // keeps its previous text. sticker must be a TextSticker, or the casts throw
                // ClassCastException.
                if (s.length() == 1) {
                    // Each keystroke restyles the sticker from scratch. Text and background both
                    // take textColor, the background flag follows the no-color box, the alignment
                    // is centered, and resizeText refits the sticker to the new text.
                    final String text = editText.getText().toString();
                    ((TextSticker) sticker).setText(text);
                    ((TextSticker) sticker).setTextColor(textColor);
                    ((TextSticker) sticker).setTextBackground(textColor, 0, 0, checkNoColor.isChecked());
                    ((TextSticker) sticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    ((TextSticker) sticker).resizeText();
                    // The sticker is added to the view when the text reaches one character, and
                    // longer text passes the same sticker to replace. Deleting back down to one
                    // character goes through addSticker again.
                    stickerView.addSticker(sticker);
                    stickerView.invalidate();

                } else if (s.length() > 1) {

                    final String text = editText.getText().toString();
                    ((TextSticker) sticker).setText(text);
                    ((TextSticker) sticker).setTextColor(textColor);
                    ((TextSticker) sticker).setTextBackground(textColor, 0, 0, checkNoColor.isChecked());
                    ((TextSticker) sticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    ((TextSticker) sticker).resizeText();
                    stickerView.replace(sticker);
                    stickerView.invalidate();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Switches from styling to the quote picker. It hides the style frame and both sticker
        // views, brings the quotes layout to the front, re-enables the main buttons and opens the
        // guide dialog. It then attaches a new QuotePagerAdapter to the activity's quote pager and
        // tabs.
        addQuotesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.textStyleFrame.setVisibility(View.INVISIBLE);
                Log.d("myfilters", "count is  " + getActivity().getSupportFragmentManager().getBackStackEntryCount() + "");
                mainActivity.quotesLayout.setVisibility(View.VISIBLE);
                mainActivity.quotesLayout.bringToFront();
                mainActivity.stickerView.setVisibility(View.INVISIBLE);
                mainActivity.customStickerView.setVisibility(View.INVISIBLE);
                mainActivity.buttonsLayout.setVisibility(View.INVISIBLE);
                mainActivity.framesButton.setEnabled(true);
                mainActivity.addStickersButton.setEnabled(true);
                mainActivity.addQuotesButton.setEnabled(true);
                mainActivity.addImageButton.setEnabled(true);
                mainActivity.addTextLabel.setEnabled(true);
                bgOkButton.setVisibility(View.INVISIBLE);


                GuideDialogBuilder alertDialogBuilder = new GuideDialogBuilder(getActivity());
                alertDialogBuilder.setTopColorResource(R.color.colorPrimary);
                alertDialogBuilder.setSaveStateHandler(19, saveStateHandler);
                alertDialogBuilder.setSavedStateId(19);
                alertDialogBuilder.setCancelable(true);
                // savedInstanceState is the onViewCreated argument captured by this listener. The
                // dialog therefore gets the state from when the view was created, not from the
                // time of the click.
                alertDialogBuilder.setSavedInstanceState(savedInstanceState);
                alertDialogBuilder.setTitle(R.string.dialog_btn_addquotes);
                alertDialogBuilder.show();


                Log.d("myfilters", " Enter into Quote Button");
                // The tab layout and pager are looked up in the activity, not in this fragment's
                // view, so the activity's layout must contain both ids.
                final TabLayout tabLayout = (TabLayout) mainActivity.findViewById(R.id.tablayout_id_Quotes);
                ViewPager viewPager = (ViewPager) mainActivity.findViewById(R.id.vpPager_Quotes);
                viewPager.setClipToPadding(false);
                viewPager.setPageMargin(12);
                // The adapter uses the activity's fragment manager, so its page fragments belong
                // to the activity rather than being children of this fragment.
                viewPager.setAdapter(new QuotePagerAdapter(getActivity().getSupportFragmentManager()));
                // setupWithViewPager builds one tab per page and titles each tab through
                // getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        });

    }

    /**
     * Loads the font at the asset path and applies it to the field with the current fontStyle. It
     * then stores the field's resulting typeface and the path on the current text view, where
     * updateBoldItalicStyle reloads from that stored path. Typeface.createFromAsset throws if the
     * asset cannot be found.
     */
    public void setFontFromAsset(String path) {

        editText.setTypeface(Typeface.createFromAsset(mainActivity.getAssets(), path), fontStyle);
        mainActivity.textViews[mainActivity.currentTextIndex].setfontstyle(editText.getTypeface());
        mainActivity.textViews[mainActivity.currentTextIndex].setFontpath(path);
    }

    /**
     * Maps the two flags to one Typeface style: both set gives BOLD_ITALIC, bold only gives BOLD,
     * italic only gives ITALIC, and neither gives NORMAL. The four branches cover every
     * combination, and the setBold/setItalic calls write back the values just read.
     */
    public void updateBoldItalicStyle() {
        if (mainActivity.textViews[mainActivity.currentTextIndex].isBold()
                && mainActivity.textViews[mainActivity.currentTextIndex].isItalic()) {
            fontStyle = Typeface.BOLD_ITALIC;
            mainActivity.textViews[mainActivity.currentTextIndex].setBold(true);
            mainActivity.textViews[mainActivity.currentTextIndex].setItalic(true);
            Log.d("Checks", "B: B t I t");
        } else if (mainActivity.textViews[mainActivity.currentTextIndex].isBold()
                && mainActivity.textViews[mainActivity.currentTextIndex].isItalic() == false) {
            fontStyle = Typeface.BOLD;
            mainActivity.textViews[mainActivity.currentTextIndex].setBold(true);
            mainActivity.textViews[mainActivity.currentTextIndex].setItalic(false);
            Log.d("Checks", "B: B t I f");
        } else if (mainActivity.textViews[mainActivity.currentTextIndex].isBold()
                == false && mainActivity.textViews[mainActivity.currentTextIndex].isItalic()) {
            fontStyle = Typeface.ITALIC;
            mainActivity.textViews[mainActivity.currentTextIndex].setBold(false);
            mainActivity.textViews[mainActivity.currentTextIndex].setItalic(true);
            Log.d("Checks", "B: B f I t");
        } else if (mainActivity.textViews[mainActivity.currentTextIndex].isBold() == false
                && mainActivity.textViews[mainActivity.currentTextIndex].isItalic() == false) {
            fontStyle = Typeface.NORMAL;
            mainActivity.textViews[mainActivity.currentTextIndex].setBold(false);
            mainActivity.textViews[mainActivity.currentTextIndex].setItalic(false);
            Log.d("Checks", "B: B f I f");
        }
        // Reloads the font from the path stored on the text view, with the style just chosen. If
        // that path is unset or names a missing asset, createFromAsset throws here.
        editText.setTypeface(Typeface.createFromAsset(mainActivity.getAssets()
                , mainActivity.textViews[mainActivity.currentTextIndex].getFontpath()), fontStyle);
        // The typeface is copied back from the field, so the text view receives the same styled
        // typeface that the edit box now shows.
        mainActivity.textViews[mainActivity.currentTextIndex].setfontstyle(editText.getTypeface());
    }

    /**
     * Shows the Urdu layout on the activity's keyboard view when the device can draw the sample
     * text. Otherwise it shows an alert and falls back to the system keyboard. In both cases the
     * field is right-aligned with the Urdu hint, and the keyboard view gets a new
     * UrduKeyboardListener bound to this field.
     */
    public void setupUrduKeyboard() {

        // use the built-in Urdu keyboard only if the device can render Urdu glyphs
        if (KeyboardSupport.isTextSupported(getActivity(), "اب پ")) {
            Log.d("myfilters", "Enter in this check or not .....");
            keyboard = new Keyboard(getActivity(), R.xml.urdu_layout_01);

            // showKeyboardPanel animates only from GONE. The next line makes the panel VISIBLE
            // from any state, and then the first layout page is loaded into it.
            showKeyboardPanel();
            ((MainActivity) getActivity()).mKeyboardView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).mKeyboardView.setKeyboard(keyboard);
        } else {
            KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "Urdu keyboard is not supported by your device");
            keyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
            ((MainActivity) getActivity()).mKeyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            // The touch listener cleared here stays cleared: none is installed further down
            // while the panel is GONE.
            editText.setOnTouchListener(null);
        }


        editTextLayoutParams =
                (RelativeLayout.LayoutParams) editText.getLayoutParams();
        // As in the English branch, subject 0 clears ALIGN_PARENT_RIGHT, and the right placement
        // comes from Gravity.RIGHT below.
        editTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        editText.setHint(getActivity().getResources().getString(R.string.txt_addtext_ed_hint_ur));
        editText.setLayoutParams(editTextLayoutParams);
        editText.setGravity(Gravity.RIGHT);

        ((MainActivity) getActivity()).mKeyboardView.setOnKeyboardActionListener(
                new UrduKeyboardListener(getActivity(),
                        editText,
                        ((MainActivity) getActivity()).mKeyboardView));
        // When the system keyboard is used (the panel is GONE), the field keeps its own touch
        // handling.
        if (((MainActivity) getActivity()).mKeyboardView.getVisibility() == View.GONE) {
            return;
        }
        // Installed only while the panel is showing, since the early return above handles GONE.
        // Each call replaces the field's previous touch listener with a new one.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.d("myfilters", "clicking on the edittext urdu");
                // The whole setup re-runs only to bring back a hidden keyboard panel, not on every
                // touch, so the shown layout page stays.
                if (((MainActivity) getActivity()).mKeyboardView.getVisibility() != View.VISIBLE) {
                    // Rerunning the setup from inside this listener installs a new touch listener
                    // and a new keyboard listener before this touch finishes.
                    setupUrduKeyboard();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getLineForVertical and getOffsetForHorizontal work in content coordinates,
                    // so the field's scroll offsets are added to the touch point first.
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + editText.getScrollX();
                    int line = layout.getLineForVertical((int) (event.getY() + editText.getScrollY()));
                    int offset = layout.getOffsetForHorizontal(line, x);

                    // An offset of 0 leaves the selection where it was. Otherwise, a tap beyond
                    // the widest extent of the touched line keeps the offset, and any other tap
                    // lands one character earlier. In "abcd", a tap past the end gives offset 4
                    // and selection 4; a tap resolving to offset 2 puts the cursor at 1.
                    if (offset > 0) {
                        if (x > layout.getLineMax(line)) {
                            editText.setSelection(offset);     // touch was at the end of the text
                        } else {
                            editText.setSelection(offset - 1);
                        }
                    }
                    editText.setCursorVisible(true);

                }
                // Returning true consumes the touch, so the EditText's own onTouchEvent never runs
                // and the system keyboard does not open from it. This is why the selection and the
                // cursor visibility are set by hand above.
                return true;
            }
        });
    }

    /**
     * Reads the current text view's underline flag and flips it. The text view and the edit box
     * are changed together, so the preview matches the stored style.
     */
    public void toggleUnderline() {
        // The text view's current flag decides the direction, and both branches keep its underline
        // state, its check flag and the field's underline in step.
        if (mainActivity.textViews[mainActivity.currentTextIndex].isUnderline()) {


            mainActivity.textViews[mainActivity.currentTextIndex].disableUnderline();
            mainActivity.textViews[mainActivity.currentTextIndex].setunderlineCheck(false);
            // ANDing with the complement clears only the underline bit and leaves the field's
            // other paint flags, such as anti-aliasing, as they were.
            editText.setPaintFlags(editText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            Log.d("Underline", "false");

        } else {
            mainActivity.textViews[mainActivity.currentTextIndex].setunderlineCheck(true);
            Log.d("Underline", "true");
            // ORing sets only the underline bit, keeping every other paint flag.
            editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mainActivity.textViews[mainActivity.currentTextIndex].enableUnderline();
        }
    }


    /**
     * Action listener for the custom keyboard view. Enter and delete become key events on the
     * activity, several negative codes switch the layout page shown, and key text arrives through
     * onText and is inserted at the cursor.
     */
    public class UrduKeyboardListener implements KeyboardView.OnKeyboardActionListener {
        private Activity activity;
        EditText editText;
        CustomKeyboardView keyboardView;
        public UrduKeyboardListener(Activity activity, EditText editText, CustomKeyboardView keyboardView) {
            this.activity = activity;
            this.editText = editText;
            this.keyboardView = keyboardView;
        }
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            switch (primaryCode) {
                // enter and delete are forwarded as soft-keyboard key events
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    // Both the down time and the event time are the current wall-clock millis.
                    // Only an ACTION_DOWN is dispatched, with no matching ACTION_UP.
                    long eventTime = System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(eventTime, eventTime,
                            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    // Dispatching through the activity routes the event to the focused view, which
                    // is the edit field while it has focus.
                    this.activity.dispatchKeyEvent(event);
                    break;
                // The codes map to layouts as written: -112 and -109 both load urdu_layout_01,
                // -111 and -110 both load urdu_layout_03, -108 loads 02 and -113 loads 04. Any
                // other code is ignored here, and each switch builds a fresh Keyboard.
                case -112:
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_01 ));
                    break;
                case -113:
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_04 ));
                    break;
                case -108:
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_02 ));
                    break;
                case -111:
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_03 ));
                    break;
                case -110:
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_03 ));
                    break;
                case -109:
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_01 ));
                    break;
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            // Splices the key text in at the selection end, then moves the cursor one step. With
            // "ab", the cursor at 1 and the text "x", the field becomes "axb" and the cursor 2.
            // Key text longer than one character leaves the cursor after its first character.
            int pos = editText.getSelectionEnd();
            String fieldText = editText.getText().toString();
            fieldText = fieldText.substring(0, pos) + text + fieldText.substring(pos);
            // setText fires the fragment's text watcher, so every key also updates the sticker on
            // the canvas.
            editText.setText(fieldText);
            editText.setSelection(pos + 1);
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    }

    /**
     * Supplies the quote category pages for the activity's ViewPager. Each page is a
     * CategoryFragment built from one of the activity's card lists.
     */
    public class QuotePagerAdapter extends FragmentPagerAdapter {

        /**
         * While this stays 1, the pager asks only for position 0. getItem and getPageTitle both
         * handle positions 0 through 8.
         */
        private int pageCount = 1;


        public QuotePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position selects the card list: 0 birthday, 1 Ramadan, 2 Eid, 3 Christmas, 4
            // Valentine, 5 mother's day, 6 Easter, 7 get-well, 8 anniversary.
            switch (position) {
                case 0: {

                    // Each call replaces categoryFragment, so it refers to the most recently created
                    // page fragment.
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getBirthdayCards());

                    return categoryFragment;
                }
                case 1: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getRamadanCards());
                    return categoryFragment;
                }
                case 2: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getEidCards());
                    return categoryFragment;
                }
                case 3: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getChristmasCards());
                    return categoryFragment;
                }
                case 4: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getValentineCards());
                    return categoryFragment;
                }
                case 5: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getMothersDayCards());
                    return categoryFragment;
                }
                case 6: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getEasterCards());
                    return categoryFragment;
                }
                case 7: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getGetWellCards());
                    return categoryFragment;
                }
                case 8: {
                    categoryFragment = new CategoryFragment(mainActivity, mainActivity.getAnniversaryCards());
                    return categoryFragment;
                }

            }
            // A position outside 0–8 returns null.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same position order as getItem, so tab n names page n. Any
            // other position returns a null title.
            switch (position) {
                case 0:
                    return "Birthday";

                case 1:
                    return "Ramadan";


                case 2:
                    return "Eid ul Fitar";

                case 3:
                    return "Christmas";

                case 4:
                    return "Valentine Day";


                case 5:
                    return "Mother Day";

                case 6:
                    return "Easter";


                case 7:
                    return "Get Well Soon";

                case 8:
                    return "Wedding Anniversary";

            }
            return null;

        }
    }

}
