/*
 * Lets the user edit one text sticker that is already on the main activity's sticker view: its
 * text, typeface style, font, alignment, text color and background. onCreateView looks up the
 * views and takes the sticker view and keyboard view from the activity. onViewCreated, which the
 * framework runs after it, seeds the field from the sticker and attaches the listeners, so every
 * lookup must exist by then. The editing handlers change the shared sticker in place and then have
 * the sticker view replace and redraw it. The background handlers share bgcolor, progress_edge and
 * txtbgTransparency, and the bold and italic handlers share typeface and their flags, while Urdu
 * input goes through a custom keyboard in the activity driven by the inner listener.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.FontAdapter;

import com.github.naz013.colorslider.ColorSlider;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.CustomKeyboardView;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.KeyboardSupport;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import ui.popup.menu.OptionItem;
import ui.popup.menu.OptionSelector;

import java.util.Collections;

/**
 * Edits one text sticker that lives in MainActivity's sticker view. m_hSticker is cast to
 * TextSticker at every use, so the sticker passed in must be a TextSticker.
 */
@SuppressLint("ValidFragment")
public class TextStickerFragment extends Fragment implements View.OnTouchListener, FontAdapter.FontListener {
    //VARIABLE DECLARATION
    StickerView m_stickerView;
    /**
     * Its checked state is passed as the last argument of the setTextBackground calls made by the
     * sliders and color pickers, and its own listener sets textBackgroundEnabled, so it decides
     * whether those calls show a background.
     */
    CheckBox m_colorCheck;
    /**
     * The fragment's own text field. Its watcher copies every non-empty change into the sticker,
     * the OK buttons read it to commit or close, and most panel buttons refuse to act while it is
     * empty.
     */
    EditText edittxt;
    /**
     * Holds the last keyboard built by setupUrduKeyboard; page switches inside
     * UrduKeyboardListener build new Keyboard objects instead of changing this field.
     */
    private Keyboard mKeyboard;
    /**
     * Source of the sticker view, the keyboard view, the language setting, the isEditingText flag
     * and the toolbar buttons that the OK handlers enable again.
     */
    MainActivity m_mainActivity;
    /**
     * Looked up in the activity's layout rather than in rootView, so it lives outside this
     * fragment's view; both OK handlers hide it themselves when they close the editor.
     */
    CustomKeyboardView m_customKeyboardView;

    /**
     * boldStyleButton is looked up with the same id as boldTextButton, so both names refer to one
     * view. Alignment is picked through the popup opened by chbc.
     */
    Button boldTextButton, italicTextButton, textColorButton, chbl,
            chbc, chbr, entertextButton, underlinbtn,
            txtokbtn, backgroundbtn, languageTypeButton,
            colorPicker, fontButton, boldStyleButton, bgColorButton, txtokForBg;

    /**
     * txtcolorslider sets the text color and txtbgcolor the background color; both apply the pick
     * to the sticker as soon as it changes.
     */
    ColorSlider txtcolorslider, txtbgcolor;
    /**
     * Their maximums are set in onCreateView: 100 for the radius bar and 255 for the transparency
     * bar.
     */
    SeekBar txtradius, txtTransprnt;
    RecyclerView rvFontsList;
    /**
     * Last text color chosen, written both by the color slider and by the OK button of the text
     * color dialog.
     */
    int txtColor;
    /**
     * rangeSeekbar writes progress_edge just as txtradius does, and bgTransrnt writes
     * txtbgTransparency just as txtTransprnt does, so whichever control of a pair moved last sets
     * the value.
     */
    RangeSeekBar rangeSeekbar, bgTransrnt;

    /**
     * Entries of the language popup; a selection is matched by its title, not by its id.
     */
    OptionItem eng, urdu;

    /**
     * edittxt's own layout params, fetched and changed in place by the English branch and by
     * setupUrduKeyboard before being set back on the field.
     */
    RelativeLayout.LayoutParams params;

    /**
     * The last TextInputFragment pushed by the enter text button; a new one is built on each
     * click.
     */
    TextInputFragment text_fragment;
    /**
     * Panels that the buttons swap between by setting them VISIBLE or INVISIBLE; INVISIBLE keeps
     * their space in the layout.
     */
    RelativeLayout edittxtlay,
            txtbgLayout;
    /**
     * listFontLayout, colorLayout and txtbgLayout are the font, color and background panels;
     * styleButtonLayout is never hidden by the handlers here.
     */
    LinearLayout ll_edittxtlay, listFontLayout, colorLayout, btnoklayout, btnokbgLayout, styleButtonLayout,
            bottomButtonsLayout;

    /**
     * Background state passed to setTextBackground by every background control. bgcolor starts
     * white. txtbgTransparency is stored as 255 minus the slider value, so its starting 255 equals
     * a slider at 0.
     */
    int bgcolor = Color.WHITE, txtbgTransparency = 255;

    /**
     * Shows the three alignment items; its listener dispatches by title.
     */
    private OptionSelector m_alignmentOpreationPopUp;
    OptionItem m_leftAlignItem, m_centerAlignItem, m_rightAlignItem;
    /**
     * Current typeface, null until a font or style is chosen. Typeface.create with a null family
     * uses the default family, so the first bold click on an untouched sticker yields the default
     * font in bold.
     */
    Typeface typeface;
    /**
     * The sticker being edited. It is changed in place and then handed to m_stickerView.replace();
     * the fragment does not add it to the view itself.
     */
    Sticker m_hSticker;
    /**
     * Second argument of setTextBackground, written by rangeSeekbar and txtradius; starts at 0.
     */
    int progress_edge;

    /**
     * Used when the framework re-creates the fragment. m_mainActivity is then filled in
     * onCreateView, and m_hSticker becomes a new, empty text sticker.
     */
    public TextStickerFragment() {
    }

    /**
     * m_mainActivity and m_hSticker are set here, and every view lookup and handler below
     * depends on both.
     */
    @SuppressLint("ValidFragment")
    public TextStickerFragment(MainActivity mainActivity, Sticker sticker) {
        m_mainActivity = mainActivity;
        m_hSticker = sticker;
    }


    /**
     * Filled from the sticker's text in onViewCreated and used to seed edittxt; it is not updated
     * as the user types.
     */
    public String m_sourceText;
    /**
     * Language popup with the English and Urdu items; English switches to the system keyboard and
     * Urdu calls setupUrduKeyboard.
     */
    private OptionSelector m_languageOpreationPopup;

    /**
     * Every sticker change in this fragment ends with the same sequence: the setter, resizeText(),
     * m_stickerView.replace(), then invalidate(). Keep new changes in that order.
     */
    private void setCenterAlignment() {
        ((TextSticker) m_hSticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);
        ((TextSticker) m_hSticker).resizeText();
        m_stickerView.replace(m_hSticker);
        m_stickerView.invalidate();
    }

    /**
     * Layout.Alignment.ALIGN_NORMAL is the start edge of the paragraph direction, not a fixed
     * side, so for a right-to-left paragraph this aligns to the right.
     */
    private void setLeftAlignment() {
        ((TextSticker) m_hSticker).setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        ((TextSticker) m_hSticker).resizeText();
        m_stickerView.replace(m_hSticker);
        m_stickerView.invalidate();
    }

    /**
     * ALIGN_OPPOSITE is the end edge of the paragraph direction, so it is the right side only for
     * left-to-right paragraphs.
     */
    private void setRightAlignment() {
        ((TextSticker) m_hSticker).setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
        ((TextSticker) m_hSticker).resizeText();
        m_stickerView.replace(m_hSticker);
        m_stickerView.invalidate();
    }

    /**
     * The animation runs only from GONE; a view that is INVISIBLE or already VISIBLE is left as it
     * is here, and setupUrduKeyboard sets VISIBLE right after calling this.
     */
    private void showKeyboardView() {
        if (m_customKeyboardView.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_bottom);
            m_customKeyboardView.showWithAnimation(animation);
        }
    }

    /**
     * Only looks up views and builds the option items; no listener is attached here. onViewCreated
     * relies on every field set here, including m_mainActivity and m_stickerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so layout params declared on the layout's root are not
        // resolved against a parent during inflation; the returned view is attached by the
        // fragment manager.
        View rootView = inflater.inflate(R.layout.edit_text_fragment, null);
        // Covers creation through the no-arg constructor, which leaves both fields unset.
        if (m_mainActivity == null) {
            m_mainActivity = ((MainActivity) getActivity());
            m_hSticker = new TextSticker(getActivity());
        }

        // The sticker view belongs to the activity; every replace() and invalidate() in this
        // fragment goes to it.
        m_stickerView = m_mainActivity.stickerView;

        m_colorCheck = (CheckBox) rootView.findViewById(R.id.check_nocolor);
        entertextButton = (Button) rootView.findViewById(R.id.entertext);

        Log.d("myfilters", "getting sticker" + m_stickerView);

        // The "0" format shows the bar's indicator as a whole number; the handler also truncates
        // the value to int.
        rangeSeekbar = (RangeSeekBar) rootView.findViewById(R.id.new_seek_bar_edge);
        rangeSeekbar.setIndicatorTextDecimalFormat("0");

        bgTransrnt = (RangeSeekBar) rootView.findViewById(R.id.new_seek_bar_transparency);
        bgTransrnt.setIndicatorTextDecimalFormat("0");

        // The OK button of the background panel; its handler repeats the text OK button's
        // sequence.
        txtokForBg = (Button) rootView.findViewById(R.id.btn_ok_for_bg);
        btnokbgLayout = (LinearLayout) rootView.findViewById(R.id.btnoklayout_for_bg_layout);

        m_customKeyboardView = (CustomKeyboardView) m_mainActivity.findViewById(R.id.keyboardview);

        // m_sourceText is set only in onViewCreated, so this logs whatever value the field held
        // before that.
        Log.d("myfilters", "getting sticker text is  "+ m_sourceText);

        boldTextButton = (Button) rootView.findViewById(R.id.btnBold);
        italicTextButton = (Button) rootView.findViewById(R.id.btnItalic);

        bottomButtonsLayout = (LinearLayout) rootView.findViewById(R.id.buttomButtons);
        styleButtonLayout = (LinearLayout) rootView.findViewById(R.id.stylebuttonlayout);

        bgColorButton = (Button) rootView.findViewById(R.id.chk_bgcolor);
        colorPicker = (Button) rootView.findViewById(R.id.colorpicker);
        btnoklayout = (LinearLayout) rootView.findViewById(R.id.btnoklayout);
        edittxtlay = (RelativeLayout) rootView.findViewById(R.id.EditText_);
        ll_edittxtlay = (LinearLayout) rootView.findViewById(R.id.Edittextboxlayout);
        listFontLayout = (LinearLayout) rootView.findViewById(R.id.RecyclerView_layout);
        colorLayout = (LinearLayout) rootView.findViewById(R.id.textcolorlayout);
        edittxtlay = (RelativeLayout) rootView.findViewById(R.id.EditText_);
        txtbgLayout = (RelativeLayout) rootView.findViewById(R.id.layout_txtbg);

        txtokbtn = (Button) rootView.findViewById(R.id.edit_Dialog_okbtn);
        textColorButton = (Button) rootView.findViewById(R.id.text_color);
        underlinbtn = (Button) rootView.findViewById(R.id.btnunderline);
        chbl = (Button) rootView.findViewById(R.id.btn_leftalign);
        chbc = (Button) rootView.findViewById(R.id.btncenterralign);
        chbr = (Button) rootView.findViewById(R.id.btnrightalign);

        languageTypeButton = (Button) rootView.findViewById(R.id.btnText);

        fontButton = (Button) rootView.findViewById(R.id.btnFonts);
        txtcolorslider = (ColorSlider) rootView.findViewById(R.id.colorslider_txt);
        txtbgcolor = (ColorSlider) rootView.findViewById(R.id.txtbg_color);
        bgColorButton = (Button) rootView.findViewById(R.id.chk_bgcolor);
        txtradius = (SeekBar) rootView.findViewById(R.id.sb_txtbg_radius);
        txtTransprnt = (SeekBar) rootView.findViewById(R.id.sb_txtbg_transparent);
        backgroundbtn = (Button) rootView.findViewById(R.id.background);
        // Same id as boldTextButton, so this refers to the same button.
        boldStyleButton = (Button) rootView.findViewById(R.id.btnBold);
        italicTextButton = (Button) rootView.findViewById(R.id.btnItalic);
        colorPicker = (Button) rootView.findViewById(R.id.colorpicker);

        rvFontsList = (RecyclerView) rootView.findViewById(R.id.recyclerview_for_fonts);
        // Scrolls horizontally; the third argument keeps the items in normal order.
        rvFontsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The list data is 35 copies of one sample word; Collections.nCopies returns an immutable
        // list, so rows cannot be added to or removed from it. The fragment itself is passed as
        // the FontListener.
        rvFontsList.setAdapter(new FontAdapter(Collections.nCopies(35, "Greetings"), m_mainActivity, this));

        edittxt = (EditText) rootView.findViewById(R.id.edit_Dialog_text__);


        // Gives progress_edge a range of 0 to 100 when it is set from this bar.
        txtradius.setMax(100);
        // With a maximum of 255, the stored value 255 - i runs from 255 at i = 0 down to 0 at i =
        // 255.
        txtTransprnt.setMax(255);

        // Their titles are what the alignment listener compares, so a renamed title has to be
        // matched there.
        m_leftAlignItem = new OptionItem(1, "Left Align", R.drawable.ic_leftalign);
        m_centerAlignItem = new OptionItem(2, "Center Align", R.drawable.ic_centeralign);
        m_rightAlignItem = new OptionItem(3, "Right Align", R.drawable.ic_rightalign);

        // The language listener compares these titles, not the ids 1 and 2.
        eng = new OptionItem(1, "English");
        urdu = new OptionItem(2, "Urdu");

        return rootView;
    }

    /**
     * Runs after onCreateView: sets the starting panel state, builds both popups, seeds the text
     * field from the sticker and attaches all listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hidden from the start; the background button hides it again each time it opens the
        // background panel.
        btnokbgLayout.setVisibility(View.INVISIBLE);
        Log.d("myfilters","Getting text is "+ m_mainActivity.stickerText);

        m_languageOpreationPopup = new OptionSelector(getActivity(), 1);

        // setColor and setTextColor are called once more at the end of this block with
        // Color.WHITE; the calls run in order, so those are the last values given to the popup.
        m_languageOpreationPopup.setColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
        m_languageOpreationPopup.setColorRes(R.color.colorPrimary);
        m_languageOpreationPopup.setTextColorRes(R.color.white);
        m_languageOpreationPopup.addItems(eng, urdu);
        m_languageOpreationPopup.setDividerEnabled(true);
        m_languageOpreationPopup.setDividerColorRes(R.color.White);
        m_languageOpreationPopup.setColor(Color.WHITE);
        m_languageOpreationPopup.setTextColor(Color.WHITE);

        // The sticker must already hold non-null text, because its length is taken below when
        // placing the cursor.
        m_sourceText = ((TextSticker) m_hSticker).getText();

        // Starting state: every panel is hidden except styleButtonLayout.
        listFontLayout.setVisibility(View.INVISIBLE);
        bottomButtonsLayout.setVisibility(View.INVISIBLE);

        edittxtlay.setVisibility(View.INVISIBLE);
        styleButtonLayout.setVisibility(View.VISIBLE);
        txtbgLayout.setVisibility(View.INVISIBLE);
        colorLayout.setVisibility(View.INVISIBLE);
        btnoklayout.setVisibility(View.INVISIBLE);

        ll_edittxtlay.setVisibility(View.INVISIBLE);

        // Configured with the same calls as the language popup.
        m_alignmentOpreationPopUp = new OptionSelector(getActivity(), 1);

        m_alignmentOpreationPopUp.setColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
        m_alignmentOpreationPopUp.setColorRes(R.color.colorPrimary);
        m_alignmentOpreationPopUp.setTextColorRes(R.color.white);
        m_alignmentOpreationPopUp.addItems(m_leftAlignItem, m_centerAlignItem, m_rightAlignItem);
        m_alignmentOpreationPopUp.setDividerEnabled(true);
        m_alignmentOpreationPopUp.setDividerColorRes(R.color.White);
        m_alignmentOpreationPopUp.setColor(Color.WHITE);
        m_alignmentOpreationPopUp.setTextColor(Color.WHITE);

        // The text watcher is attached further down, so seeding the field here does not write back
        // into the sticker or reset its alignment.
        edittxt.setText(m_sourceText);
        // Puts the cursor after the last character; for a text of 5 characters the selection is 5.
        edittxt.setSelection(m_sourceText.length());

        // Both branches write the same flag and call setTextBackground with the current bgcolor,
        // progress_edge and txtbgTransparency; only the boolean differs.
        m_colorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {

                    ((TextSticker) m_hSticker).textBackgroundEnabled = true;
                    ((TextSticker) m_hSticker).setTextBackground(bgcolor, progress_edge, txtbgTransparency, true);

                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();

                } else {

                    ((TextSticker) m_hSticker).textBackgroundEnabled = false;
                    ((TextSticker) m_hSticker).setTextBackground(bgcolor, progress_edge, txtbgTransparency, false);

                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();
                }
            }
        });

        // Opens the full text input screen for the sticker instead of editing in place; this
        // fragment's panels are hidden and their button highlights cleared first.
        entertextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                m_mainActivity.isEditingText = true;
                txtbgLayout.setVisibility(View.INVISIBLE);
                colorLayout.setVisibility(View.INVISIBLE);
                listFontLayout.setVisibility(View.INVISIBLE);
                colorPicker.setBackground(null);
                fontButton.setBackground(null);
                backgroundbtn.setBackground(null);

                // language must be non-null here. Both branches open the same input fragment; any
                // other value only sets isEditingText and hides the panels above.
                if (m_mainActivity.language.equals("english")) {

                    Log.d("myfilters", "enter into the edit the text");

                    // The new fragment gets the sticker's current text and the sticker itself, so
                    // edits made there apply to the same object.
                    text_fragment = new TextInputFragment(m_mainActivity, ((TextSticker) m_hSticker).getText(), false, false, (TextSticker) m_hSticker);

                    m_mainActivity.fragmentContainer.setVisibility(View.VISIBLE);

                    // replace() swaps whatever sits in the activity's id_frame for the input
                    // fragment, and addToBackStack adds an entry that popBackStack or the back key
                    // can undo.
                    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                    trans.replace(R.id.id_frame, text_fragment, "text_fragment");
                    trans.addToBackStack(null);
                    trans.commit();

                } else if (m_mainActivity.language.equals("urdu") || m_mainActivity.language.equals("arabic")) {

                    text_fragment = new TextInputFragment(m_mainActivity, ((TextSticker) m_hSticker).getText(), false, false, (TextSticker) m_hSticker);

                    m_mainActivity.fragmentContainer.setVisibility(View.VISIBLE);

                    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();

                    trans.replace(R.id.id_frame, text_fragment, "text_fragment");
                    trans.addToBackStack(null);
                    trans.commit();

                }

            }
        });

        // Mirrors the field into the sticker as the user types; beforeTextChanged and
        // afterTextChanged do nothing.
        edittxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty field is skipped, so clearing all text leaves the sticker showing the
                // last non-empty text; deleting the only character of "A" leaves the sticker at
                // "A".
                if (charSequence.length() != 0) {

                    // The field's text and charSequence hold the same content at this point.
                    String getStickerText = edittxt.getText().toString();

                    Log.d("myfilters", " the valu of new string is " + getStickerText);
                    Log.d("myfilters", "Btn ok is clicked");


                    ((TextSticker) m_hSticker).setText(getStickerText);
                    ((TextSticker) m_hSticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);

                    ((TextSticker) m_hSticker).resizeText();

                    // Center alignment is set on every keystroke, so a left or right choice from
                    // the popup holds only until the next change to the text.
                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Re-applies the divider settings before each show; the popup is anchored to the tapped
        // button.
        languageTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_languageOpreationPopup.setDividerEnabled(true);
                m_languageOpreationPopup.setDividerColorRes(R.color.White);
                m_languageOpreationPopup.show(view);
            }

        });

        // The left thumb's value feeds progress_edge; any exception from the background update is
        // caught and shown as a toast with the exception text instead of ending the app.
        rangeSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isRtl) {
                try {

                    Log.d("myfilters", "the left value is    " + leftValue);
                    // The float is truncated, not rounded: 12.9 becomes 12.
                    progress_edge = (int) leftValue;
                    ((TextSticker) m_hSticker).setTextBackground(bgcolor, progress_edge, txtbgTransparency, m_colorCheck.isChecked());
                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();

                } catch (Exception e) {
                    Toast.makeText(getActivity(), e + " Your device is not compatible.. ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });

        bgTransrnt.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isRtl) {
                // Example: leftValue 55.9 gives 199.1, truncated to a txtbgTransparency of 199.
                try {
                    // the slider value is inverted into the background alpha
                    txtbgTransparency = (int) (255 - leftValue);
                    ((TextSticker) m_hSticker).setTextBackground(bgcolor, progress_edge, txtbgTransparency, m_colorCheck.isChecked());

                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();

                    m_stickerView.invalidate();
                } catch (Exception e) {

                    Toast.makeText(getActivity(), e + " Your device is not compatible...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {

            }
        });

        // Three outcomes: an empty field closes the editor without touching the sticker, non-empty
        // text with more than one back stack entry commits the text and closes, and any other case
        // leaves everything as it is.
        txtokbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read before the empty check and used only in the commit branch.
                String getStickerText = edittxt.getText().toString();
                Log.d("myfilters", " the valu of new string is " + getStickerText);
                Log.d("myfilters", "Btn ok is clicked");

                if (edittxt.getText().toString().equals("")) {

                    // popBackStack is asynchronous; the fragment is removed later, so the view
                    // changes below still run on live views.
                    getActivity().getSupportFragmentManager().popBackStack();

                    // Restores the activity's state: the edit frame is hidden, the five toolbar
                    // buttons are enabled again and the sticker view is unlocked.
                    m_mainActivity.editTextDialogFrame.setVisibility(View.INVISIBLE);
                    m_mainActivity.framesButton.setEnabled(true);
                    m_mainActivity.addStickersButton.setEnabled(true);
                    m_mainActivity.addQuotesButton.setEnabled(true);
                    m_mainActivity.addImageButton.setEnabled(true);
                    m_mainActivity.addTextLabel.setEnabled(true);
                    m_mainActivity.customStickerView.setLocked(false);
                    m_customKeyboardView.setVisibility(View.INVISIBLE);
                } else if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {

                    // This branch runs only when getBackStackEntryCount() is above 1. With
                    // non-empty text and a count of 1 or less, the click does nothing.
                    Log.d("myfilters", "Enter into the btn ok  of edit text sticker");

                    ((TextSticker) m_hSticker).setText(getStickerText);

                    ((TextSticker) m_hSticker).resizeText();

                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();
                    // Hides the system keyboard using the window token of the OK button.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtokbtn.getWindowToken(), 0);

                    getActivity().getSupportFragmentManager().popBackStack();

                    m_mainActivity.editTextDialogFrame.setVisibility(View.INVISIBLE);
                    edittxtlay.setVisibility(View.INVISIBLE);
                    btnoklayout.setVisibility(View.INVISIBLE);
                    m_mainActivity.framesButton.setEnabled(true);
                    m_mainActivity.addStickersButton.setEnabled(true);
                    m_mainActivity.addQuotesButton.setEnabled(true);
                    m_mainActivity.addImageButton.setEnabled(true);
                    m_mainActivity.addTextLabel.setEnabled(true);
                    m_mainActivity.customStickerView.setLocked(false);
                    m_customKeyboardView.setVisibility(View.INVISIBLE);
                    // Only the commit branch clears the text label button's background; the empty
                    // branch leaves it.
                    m_mainActivity.addTextLabel.setBackground(null);

                }
            }
        });

        // Clears every other button highlight, toggles the underline, then updateStyleButtons
        // restores the bold and italic highlights from their flags.
        underlinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chbl.setBackground(null);
                chbr.setBackground(null);
                chbc.setBackground(null);
                colorPicker.setBackground(null);
                fontButton.setBackground(null);
                backgroundbtn.setBackground(null);
                italicTextButton.setBackground(null);
                boldTextButton.setBackground(null);

                // Underline alternates: the first click calls setUnderline() and sets the flag,
                // and the next click calls removeUnderline() and clears it.
                if (underlineFlag) {
                    ((TextSticker) m_hSticker).removeUnderline();
                    ((TextSticker) m_hSticker).resizeText();
                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();
                    underlineFlag = false;
                } else {
                    underlineFlag = true;
                    ((TextSticker) m_hSticker).setUnderline();
                    ((TextSticker) m_hSticker).resizeText();
                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();
                }
                // Rebuilds the bold, italic and underline highlights from the flags after the
                // clearing above.
                updateStyleButtons();
            }
        });

        // Bold toggles against the current italic flag: bold off with italic off gives BOLD, bold
        // off with italic on gives BOLD_ITALIC, bold on with italic on gives ITALIC, and bold on
        // with italic off gives NORMAL.
        boldTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty field only the toast appears; the flags stay as they were and
                // updateStyleButtons still redraws the highlights.
                if (edittxt.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Text First", Toast.LENGTH_SHORT).show();
                } else {
                    boldTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                    chbl.setBackground(null);
                    chbr.setBackground(null);
                    chbc.setBackground(null);
                    underlinbtn.setBackground(null);
                    italicTextButton.setBackground(null);
                    colorPicker.setBackground(null);
                    fontButton.setBackground(null);
                    backgroundbtn.setBackground(null);

                    // Typeface.create keeps the family of the current typeface and sets the given
                    // style, so a font chosen from the list survives a style change.
                    if (!boldFlag) {
                        boldTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                        if (italicFlag) {
                            italicTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                            typeface = Typeface.create(typeface, Typeface.BOLD_ITALIC);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            italicFlag = boldFlag = true;
                        } else {
                            italicTextButton.setBackground(null);
                            typeface = Typeface.create(typeface, Typeface.BOLD);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            boldFlag = true;
                            italicFlag = false;
                            Log.d("Checks", "B: B t I f");
                        }
                    } else {
                        boldTextButton.setBackground(null);
                        if (italicFlag) {
                            italicTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                            typeface = Typeface.create(typeface, Typeface.ITALIC);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            boldFlag = false;
                            italicFlag = true;
                            Log.d("Checks", "B: B f I t");
                        } else {
                            italicTextButton.setBackground(null);
                            typeface = Typeface.create(typeface, Typeface.NORMAL);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            italicFlag = boldFlag = false;
                            Log.d("Checks", "B: B f I f");
                        }
                    }
                }
                // The highlights set in the branches above are overwritten here from the final
                // flag values.
                updateStyleButtons();
            }
        });

        // Mirror of the bold handler with the roles swapped: from italic off, bold on gives
        // BOLD_ITALIC and bold off gives ITALIC; from italic on, bold on gives BOLD and bold off
        // gives NORMAL.
        italicTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edittxt.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Text First", Toast.LENGTH_SHORT).show();
                } else {
                    italicTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                    chbl.setBackground(null);
                    chbr.setBackground(null);
                    chbc.setBackground(null);
                    underlinbtn.setBackground(null);
                    colorPicker.setBackground(null);
                    fontButton.setBackground(null);
                    backgroundbtn.setBackground(null);
                    boldTextButton.setBackground(null);
                    // Same view as boldTextButton, since both were looked up by the same id.
                    boldStyleButton.setBackground(null);

                    if (!italicFlag) {
                        italicTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                        if (boldFlag) {
                            boldTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                            typeface = Typeface.create(typeface, Typeface.BOLD_ITALIC);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            italicFlag = boldFlag = true;
                            Log.d("Checks", "I: B t I t");
                        } else {
                            boldTextButton.setBackground(null);
                            typeface = Typeface.create(typeface, Typeface.ITALIC);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            boldFlag = false;
                            italicFlag = true;
                            Log.d("Checks", "I: B f I t");
                        }
                    } else {
                        italicTextButton.setBackground(null);
                        if (boldFlag) {
                            boldTextButton.setBackgroundResource(R.drawable.background_style_buttons);
                            typeface = Typeface.create(typeface, Typeface.BOLD);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            boldFlag = true;
                            italicFlag = false;
                            Log.d("Checks", "I: B t I f");
                        } else {
                            boldTextButton.setBackground(null);
                            typeface = Typeface.create(typeface, Typeface.NORMAL);
                            edittxt.setTypeface(typeface);
                            ((TextSticker) m_hSticker).setTypeface(typeface);
                            m_stickerView.replace(m_hSticker);
                            m_stickerView.invalidate();
                            italicFlag = boldFlag = false;
                            Log.d("Checks", "I: B f I f");
                        }
                    }
                }
                updateStyleButtons();
            }
        });

        // Highlights the center button and opens the alignment popup anchored to it; the alignment
        // itself is applied by the popup's listener.
        chbc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edittxt.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Text First", Toast.LENGTH_SHORT).show();
                }
                chbc.setBackgroundResource(R.drawable.background_style_buttons);
                chbl.setBackground(null);
                chbr.setBackground(null);
                colorPicker.setBackground(null);
                fontButton.setBackground(null);
                backgroundbtn.setBackground(null);
                boldTextButton.setBackground(null);
                italicTextButton.setBackground(null);
                underlinbtn.setBackground(null);
                m_alignmentOpreationPopUp.setDividerEnabled(true);
                m_alignmentOpreationPopUp.setDividerColorRes(R.color.White);
                m_alignmentOpreationPopUp.show(view);
            }
        });

        // Each title maps to one setter, and each setter resizes, replaces and redraws the
        // sticker; a title matching none of the three does nothing.
        m_alignmentOpreationPopUp.setOnItemSelectedListener(new OptionSelector.OnItemSelectedListener() {
            @Override
            public void onItemSelected(OptionItem item) {
                String title = item.getTitle();
                if (title == "Left Align") {
                    setLeftAlignment();
                } else if (title == "Center Align") {
                    setCenterAlignment();
                } else if (title == "Right Align") {
                    setRightAlignment();
                }
            }
        });

        // English hides the custom keyboard, asks the system keyboard to show for the field and
        // removes the touch handler that setupUrduKeyboard installs, so touches reach the field
        // again.
        m_languageOpreationPopup.setOnItemSelectedListener(new OptionSelector.OnItemSelectedListener() {
            @Override
            public void onItemSelected(OptionItem item) {
                String title = item.getTitle();
                if (title == "English") {
                    m_customKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edittxt, 0);
                    edittxt.setOnTouchListener(null);
                    params = (RelativeLayout.LayoutParams) edittxt.getLayoutParams();
                    // An anchor of 0 switches the ALIGN_PARENT_LEFT rule off; the left placement
                    // of the text then comes from Gravity.LEFT below.
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    edittxt.setHint(getActivity().getResources().getString(R.string.entertetx));
                    edittxt.setLayoutParams(params);
                    edittxt.setGravity(Gravity.LEFT);
                } else if (title == "Urdu") {
                    setupUrduKeyboard();
                }
            }
        });

        // Shows the font list and hides the other panels; picking a font then arrives through
        // setFontFromAsset.
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edittxt.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Text First", Toast.LENGTH_SHORT).show();
                } else {
                    btnoklayout.setVisibility(View.INVISIBLE);
                    listFontLayout.setVisibility(View.VISIBLE);
                    rvFontsList.setVisibility(View.VISIBLE);
                    styleButtonLayout.setVisibility(View.VISIBLE);
                    edittxtlay.setVisibility(View.INVISIBLE);
                    txtbgLayout.setVisibility(View.INVISIBLE);
                    ll_edittxtlay.setVisibility(View.INVISIBLE);
                    fontButton.setBackgroundResource(R.drawable.background_style_buttons);
                    chbl.setBackground(null);
                    chbr.setBackground(null);
                    colorPicker.setBackground(null);
                    boldTextButton.setBackground(null);
                    italicTextButton.setBackground(null);
                    backgroundbtn.setBackground(null);
                    chbc.setBackground(null);
                    underlinbtn.setBackground(null);
                }
            }
        });

        // Shows the text color panel with the color slider and hides the other panels; the slider
        // listener applies each color at once.
        colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edittxt.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Text First", Toast.LENGTH_SHORT).show();
                } else {
                    btnoklayout.setVisibility(View.INVISIBLE);
                    listFontLayout.setVisibility(View.INVISIBLE);
                    colorLayout.setVisibility(View.VISIBLE);
                    styleButtonLayout.setVisibility(View.VISIBLE);
                    edittxtlay.setVisibility(View.INVISIBLE);
                    ll_edittxtlay.setVisibility(View.INVISIBLE);
                    txtbgLayout.setVisibility(View.INVISIBLE);
                    colorPicker.setBackgroundResource(R.drawable.background_style_buttons);
                    boldTextButton.setBackground(null);
                    italicTextButton.setBackground(null);
                    chbl.setBackground(null);
                    chbr.setBackground(null);
                    fontButton.setBackground(null);
                    backgroundbtn.setBackground(null);
                    underlinbtn.setBackground(null);
                    chbc.setBackground(null);
                }
            }
        });


        // Same three outcomes as the text OK button: empty closes, non-empty with more than one
        // back stack entry commits and closes, anything else does nothing.
        txtokForBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String getStickerText = edittxt.getText().toString();
                Log.d("myfilters", " the valu of new string is " + getStickerText);
                Log.d("myfilters", "Btn ok is clicked");

                if (edittxt.getText().toString().equals("")) {

                    getActivity().getSupportFragmentManager().popBackStack();

                    m_mainActivity.editTextDialogFrame.setVisibility(View.INVISIBLE);
                    m_mainActivity.framesButton.setEnabled(true);
                    m_mainActivity.addStickersButton.setEnabled(true);
                    m_mainActivity.addQuotesButton.setEnabled(true);
                    m_mainActivity.addImageButton.setEnabled(true);
                    m_mainActivity.addTextLabel.setEnabled(true);
                    m_mainActivity.customStickerView.setLocked(false);
                    m_customKeyboardView.setVisibility(View.INVISIBLE);
                } else if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {

                    Log.d("myfilters", "Enter into the btn ok  of edit text sticker");

                    ((TextSticker) m_hSticker).setText(getStickerText);

                    ((TextSticker) m_hSticker).resizeText();

                    m_stickerView.replace(m_hSticker);
                    m_stickerView.invalidate();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtokbtn.getWindowToken(), 0);

                    getActivity().getSupportFragmentManager().popBackStack();

                    m_mainActivity.editTextDialogFrame.setVisibility(View.INVISIBLE);
                    edittxtlay.setVisibility(View.INVISIBLE);
                    btnoklayout.setVisibility(View.INVISIBLE);
                    m_mainActivity.framesButton.setEnabled(true);
                    m_mainActivity.addStickersButton.setEnabled(true);
                    m_mainActivity.addQuotesButton.setEnabled(true);
                    m_mainActivity.addImageButton.setEnabled(true);
                    m_mainActivity.addTextLabel.setEnabled(true);
                    m_mainActivity.customStickerView.setLocked(false);
                    m_customKeyboardView.setVisibility(View.INVISIBLE);
                    m_mainActivity.addTextLabel.setBackground(null);

                }

            }
        });

        // The color is read once when the view is created, for the log below; the background
        // button reads the sticker's current color.
        int backgroundColor = ((TextSticker) m_hSticker).getTextBackgroundColor();
        ((TextSticker) m_hSticker).getTextBackgroundRadius();
        ((TextSticker) m_hSticker).getTextBackgroundAlpha();

        // Opens the background panel and brings the checkbox in line with the sticker's flag
        // before the user changes anything.
        backgroundbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("myfilters", "Getting color is" + backgroundColor);
                if (edittxt.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Enter Text First", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("myfilters", "button background pressed");
                    // The sticker's textBackgroundEnabled flag is copied into the checkbox.
                    // setChecked triggers the checkbox listener only when the state actually
                    // changes, and that listener reapplies the background. Both branches open the
                    // same background panel.
                    if (((TextSticker) m_hSticker).textBackgroundEnabled == true) {

                        // Only when the background is enabled is bgcolor refreshed from the
                        // sticker; otherwise it keeps its previous value, white at first.
                        bgcolor = ((TextSticker) m_hSticker).getTextBackgroundColor();

                        m_colorCheck.setChecked(true);

                        btnoklayout.setVisibility(View.INVISIBLE);
                        btnokbgLayout.setVisibility(View.INVISIBLE);
                        colorLayout.setVisibility(View.INVISIBLE);
                        listFontLayout.setVisibility(View.INVISIBLE);
                        ll_edittxtlay.setVisibility(View.INVISIBLE);
                        txtbgLayout.setVisibility(View.VISIBLE);
                        styleButtonLayout.setVisibility(View.VISIBLE);
                        backgroundbtn.setBackgroundResource(R.drawable.background_style_buttons);
                        boldTextButton.setBackground(null);
                        italicTextButton.setBackground(null);
                        chbl.setBackground(null);
                        chbr.setBackground(null);
                        fontButton.setBackground(null);
                        colorPicker.setBackground(null);
                        chbc.setBackground(null);
                        underlinbtn.setBackground(null);
                    } else if (((TextSticker) m_hSticker).textBackgroundEnabled == false) {

                        m_colorCheck.setChecked(false);

                        btnoklayout.setVisibility(View.INVISIBLE);
                        btnokbgLayout.setVisibility(View.INVISIBLE);
                        colorLayout.setVisibility(View.INVISIBLE);
                        listFontLayout.setVisibility(View.INVISIBLE);
                        ll_edittxtlay.setVisibility(View.INVISIBLE);
                        txtbgLayout.setVisibility(View.VISIBLE);
                        styleButtonLayout.setVisibility(View.VISIBLE);
                        backgroundbtn.setBackgroundResource(R.drawable.background_style_buttons);
                        boldTextButton.setBackground(null);
                        italicTextButton.setBackground(null);
                        chbl.setBackground(null);
                        chbr.setBackground(null);
                        fontButton.setBackground(null);
                        colorPicker.setBackground(null);
                        chbc.setBackground(null);
                        underlinbtn.setBackground(null);

                    }
                }
            }
        });

        // Applies each slider color immediately to both the sticker and the text field, so the
        // field previews the sticker's color.
        txtcolorslider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                //Here you will be notified when user changes the selected color.
                txtColor = color;
                ((TextSticker) m_hSticker).setTextColor(color);
                edittxt.setTextColor(txtColor);

                m_stickerView.replace(m_hSticker);
                m_stickerView.invalidate();
            }
        });

        // Stores the color for later background calls and applies it with the current radius,
        // alpha and checkbox state; with the checkbox off the call passes false.
        txtbgcolor.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                bgcolor = color;

                ((TextSticker) m_hSticker).setTextBackground(color, progress_edge, txtbgTransparency, m_colorCheck.isChecked());

                m_stickerView.replace(m_hSticker);
                m_stickerView.invalidate();
            }
        });

        // Hides the other panels and opens a color wheel dialog for the text color.
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_edittxtlay.setVisibility(View.INVISIBLE);
                listFontLayout.setVisibility(View.INVISIBLE);
                txtbgLayout.setVisibility(View.INVISIBLE);

                app.colorpicker.builder.ColorDialogBuilder builder = app.colorpicker.builder.ColorDialogBuilder.with(getActivity());
                builder.setTitle("Choose color");
                builder.setWheelType(app.colorpicker.ColorWheel.ColorPalette.FLOWER);
                builder.setDensity(12);
                // The listeners given to setOnColorChangedListener() and setNegativeButton() are
                // empty, so only the one passed with "OK" changes the color.
                builder.setOnColorChangedListener(new app.colorpicker.ColorChangeListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {

                    }
                });
                // On OK the chosen color goes to txtColor, the sticker and the text field, as with
                // the slider.
                builder.setPositiveButton("OK", new app.colorpicker.builder.ColorDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        txtColor = selectedColor;
                        ((TextSticker) m_hSticker).setTextColor(selectedColor);
                        edittxt.setTextColor(txtColor);
                        m_stickerView.replace(m_hSticker);
                        m_stickerView.invalidate();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // build() creates the dialog from the settings above and show() displays it;
                // nothing changes until OK is pressed.
                builder.build().show();
            }
        });

        // Color wheel dialog for the text background, set up the same way as the text color
        // dialog.
        bgColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //For color picker dialog

                app.colorpicker.builder.ColorDialogBuilder builder = app.colorpicker.builder.ColorDialogBuilder.with(getActivity());
                builder.setTitle("Choose color");
                builder.setWheelType(app.colorpicker.ColorWheel.ColorPalette.FLOWER);
                builder.setDensity(12);
                builder.setOnColorChangedListener(new app.colorpicker.ColorChangeListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {

                    }
                });
                builder.setPositiveButton("OK", new app.colorpicker.builder.ColorDialogListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Keeps bgcolor in step so later radius and transparency changes reuse
                        // this color.
                        bgcolor = selectedColor;
                        ((TextSticker) m_hSticker).setTextBackground(selectedColor, progress_edge, txtbgTransparency, m_colorCheck.isChecked());

                        m_stickerView.replace(m_hSticker);
                        m_stickerView.invalidate();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.build().show();
            }
        });

        // Sets progress_edge straight from the bar's integer progress, from 0 to 100, and
        // reapplies the background with the other shared values.
        txtradius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                progress_edge = i;
                ((TextSticker) m_hSticker).setTextBackground(bgcolor, i, txtbgTransparency, m_colorCheck.isChecked());

                m_stickerView.replace(m_hSticker);
                m_stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Example: i = 55 gives a txtbgTransparency of 200, and i = 255 gives 0.
        txtTransprnt.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // the seek bar value is inverted into the background alpha
                txtbgTransparency = 255 - i;

                ((TextSticker) m_hSticker).setTextBackground(bgcolor, progress_edge, txtbgTransparency, m_colorCheck.isChecked());

                m_stickerView.replace(m_hSticker);
                m_stickerView.invalidate();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    // toggle states of the bold, italic and underline buttons
    Boolean boldFlag = false, italicFlag = false, underlineFlag = false;

    /**
     * Sets each of the three highlights from its flag; the style handlers call it last so the
     * highlights match the flags after their own clearing.
     */
    public void updateStyleButtons() {
        if (boldFlag) {
            boldTextButton.setBackgroundResource(R.drawable.background_style_buttons);
        } else {
            boldTextButton.setBackground(null);
        }
        if (italicFlag) {
            italicTextButton.setBackgroundResource(R.drawable.background_style_buttons);
        } else {
            italicTextButton.setBackground(null);
        }
        if (underlineFlag) {
            underlinbtn.setBackgroundResource(R.drawable.background_style_buttons);
        } else {
            underlinbtn.setBackground(null);
        }
    }

    /**
     * Called by FontAdapter with the tapped asset name; the font goes to the field and the sticker.
     */
    public void setFontFromAsset(String path) {
        // boldFlag and italicFlag keep their values; the next bold or italic click builds its
        // style from this new typeface.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), path);
        edittxt.setTypeface(typeface);
        ((TextSticker) m_hSticker).setTypeface(typeface);
        ((TextSticker) m_hSticker).resizeText();
        m_stickerView.replace(m_hSticker);
        m_stickerView.invalidate();
    }

    /**
     * Uses the custom Urdu keyboard when KeyboardSupport.isTextSupported accepts a sample string,
     * and otherwise shows an alert and asks for the system keyboard. In both cases the field is
     * set up for right-aligned text and the keyboard view gets a new action listener; the touch
     * handler is installed only while the custom keyboard is showing.
     */
    public void setupUrduKeyboard() {
        if (KeyboardSupport.isTextSupported(getActivity(), "\u0627\u0628 \u067e")) {
            Log.d("myfilters", "Enter in this check or not .....");
            // Starts on urdu_layout_01; UrduKeyboardListener switches pages later.
            mKeyboard = new Keyboard(getActivity(), R.xml.urdu_layout_01);
            showKeyboardView();
            m_customKeyboardView.setVisibility(View.VISIBLE);
            m_customKeyboardView.setKeyboard(mKeyboard);

        } else {
            // Other path: the custom view is hidden and the system keyboard is asked to show, with
            // any earlier touch handler removed.
            KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "Urdu keyboard is not supported by your device");
            mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
            m_customKeyboardView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.showSoftInput(edittxt, 0);
            edittxt.setOnTouchListener(null);
        }

        params = (RelativeLayout.LayoutParams) edittxt.getLayoutParams();
        // An anchor of 0 switches ALIGN_PARENT_RIGHT off; the right placement of the text comes
        // from Gravity.RIGHT below.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        edittxt.setHint(getActivity().getResources().getString(R.string.txt_addtext_ed_hint_ur));
        edittxt.setLayoutParams(params);
        edittxt.setGravity(Gravity.RIGHT);

        // A KeyboardView holds one action listener, so this replaces the listener set by any
        // earlier call.
        m_customKeyboardView.setOnKeyboardActionListener(new UrduKeyboardListener(getActivity(), edittxt, m_customKeyboardView));

        // When the system keyboard is used (the view is GONE), the field keeps its own touch
        // handling.
        if (m_customKeyboardView.getVisibility() == View.GONE) {
            return;
        }
        // Returning true consumes the touch, so the field's own touch handling does not run; that
        // is why the cursor is placed by hand below.
        edittxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("myfilters","clicking on the edittext urdu");
                // The keyboard is rebuilt only to bring back a hidden custom keyboard, not on
                // every touch, so the shown layout page stays.
                if (m_customKeyboardView.getVisibility() != View.VISIBLE) {
                    // This call installs a new touch handler in place of this one.
                    setupUrduKeyboard();
                }

                // The cursor is placed only when the finger lifts. The touch point is shifted by
                // the scroll offsets, mapped to a line and then to a character offset. Offset 0
                // leaves the selection unchanged. Past the width of the touched line, the cursor
                // goes to the offset itself; otherwise it goes one character before it. For
                // example, offset 4 becomes 3.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Layout layout = ((EditText) v).getLayout();
                    float x = event.getX() + edittxt.getScrollX();
                    int line = layout.getLineForVertical((int) (event.getY() + edittxt.getScrollY()));
                    int offset = layout.getOffsetForHorizontal(line, x);
                    if (offset > 0) {
                        if (x > layout.getLineMax(line)) {
                            edittxt.setSelection(offset);     // touch was at end of text
                        } else {
                            edittxt.setSelection(offset - 1);
                        }
                    }

                    // The cursor is made visible on every lift, including when offset 0 left the
                    // selection unchanged.
                    edittxt.setCursorVisible(true);
                }
                return true;
            }
        });
    }

    /**
     * Hides the text box panel and the OK layout and returns false, so the touched view still
     * receives the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        edittxtlay.setVisibility(View.INVISIBLE);
        btnoklayout.setVisibility(View.INVISIBLE);
        return false;
    }

    /**
     * Only delegates; no state is restored from savedInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Turns custom keyboard actions into edits: onText inserts at the cursor of inputField, and
     * onKey switches layout pages or forwards enter and delete. It keeps the activity to build
     * layouts and to dispatch key events.
     */
    public class UrduKeyboardListener implements KeyboardView.OnKeyboardActionListener {
        // Start of Urdu Keyboard Listener
        private Activity activity;
        EditText inputField;
        CustomKeyboardView keyboard;

        /**
         * setupUrduKeyboard passes the fragment's text field and the activity's keyboard view.
         */
        public UrduKeyboardListener(Activity activity, EditText inputField, CustomKeyboardView keyboard) {
            this.activity = activity;
            this.inputField = inputField;
            this.keyboard = keyboard;
        }


        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            if (primaryCode != KeyEvent.KEYCODE_ENTER && primaryCode != KeyEvent.KEYCODE_DEL) {
                // negative codes switch between the Urdu keyboard layouts
                switch (primaryCode) {
                    // -110 and -111 both open urdu_layout_03, and -109 and -112 both open
                    // urdu_layout_01; any code not listed, including positive ones, is ignored.
                    case -108:
                        this.keyboard.setKeyboard(new Keyboard(this.activity, R.xml.urdu_layout_02));
                        break;
                    case -109:
                        this.keyboard.setKeyboard(new Keyboard(this.activity, R.xml.urdu_layout_01));
                        break;
                    case -110:
                        this.keyboard.setKeyboard(new Keyboard(this.activity, R.xml.urdu_layout_03));
                        break;
                    case -111:
                        this.keyboard.setKeyboard(new Keyboard(this.activity, R.xml.urdu_layout_03));
                        break;
                    case -112:
                        this.keyboard.setKeyboard(new Keyboard(this.activity, R.xml.urdu_layout_01));
                        break;
                    case -113:
                        this.keyboard.setKeyboard(new Keyboard(this.activity, R.xml.urdu_layout_04));
                        break;
                    default:
                        break;
                }
            } else {
                // enter and delete are forwarded to the activity as real key events
                long eventTime = System.currentTimeMillis();
                // Only an ACTION_DOWN event is built, with repeat count, meta state, device id and
                // scan code all 0. The activity routes it to the focused view, so it acts on
                // whichever view has focus rather than on inputField directly.
                KeyEvent event = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                this.activity.dispatchKeyEvent(event);
            }

        }

        /**
         * Inserts the key text at the end of the current selection; a selected range is kept, not
         * replaced. Example: "abcd" with the cursor at 2 and text "x" gives "abxcd" and a cursor
         * at 3.
         */
        @Override
        public void onText(CharSequence text) {
            int pos = this.inputField.getSelectionEnd();
            String left="";
            String right="";
            String Originaltext = this.inputField.getText().toString();
            left = Originaltext.substring(0,pos);
            right = Originaltext.substring(pos);
            // setText replaces the whole content, which fires the fragment's text watcher and so
            // updates the sticker.
            this.inputField.setText(left+text+right);
            this.inputField.setSelection(pos + text.length());


        }

        /**
         * The remaining callbacks are required by the interface and do nothing.
         */
        public void swipeRight() {
        }

        public void swipeLeft() {
        }

        public void onPress(int primaryCode) {
        }

        public void onRelease(int primaryCode) {
        }

        public void swipeDown() {
        }

        public void swipeUp() {
        }

    }// End Of Urdu Keyboard Listener
}
