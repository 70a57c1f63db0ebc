/*
 * Lets the user type or change the text of an overlay on the main activity's card, using either
 * the system soft keyboard or an in-layout custom keyboard depending on the language. onCreateView
 * reads shared state from MainActivity (current sticker, sticker view, language, its keyboard view
 * and containers), picks the input mode, fills the field and wires the back, cancel and add
 * buttons. setKeyboardForLanguage loads a per-language Keyboard XML into mKeyboardView and
 * installs KeyboardActionListener. That listener's onKey swaps layout pages and forwards enter and
 * delete, and its onText inserts characters at the cursor. The add button runs saveText, which
 * writes into MainActivity's textViews array and textList, pops the back stack and, for new text,
 * opens TextEditorFragment; showHelpDialog then shows the guide.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.CustomKeyboardView;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.KeyboardSupport;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import app.dialog.guide.GuideDialogBuilder;
import app.textoverlay.TextStickerView;

/**
 * Full-screen text entry screen whose flags isNew and isEdit select one of three modes: new text
 * (empty field, a new TextStickerView on save, then the editor), plain update (neither flag: the
 * field is prefilled and the text written back) and edit (the same write-back). When both flags
 * are true, no branch in onCreateView's prefill or in saveText matches.
 */
@SuppressLint("ValidFragment")
public class TextInputFragment extends Fragment {


    /**
     * Last Keyboard built by setKeyboardForLanguage; in the fallback branches it is built but
     * never handed to a view.
     */
    private Keyboard mKeyboard;
    /**
     * The fragment's own keyboard view from full_fragment_for_text, separate from
     * activity.mKeyboardView, which this screen only ever makes invisible.
     */
    public CustomKeyboardView mKeyboardView;
    /**
     * Host activity whose public fields (textViews, textList, textCount, currentTextIndex,
     * containers, keyboard view) this fragment reads and writes directly.
     */
    MainActivity activity;
    EditText editText;
    /**
     * Text shown in the field in the two non-new modes; null when the fragment is built by the
     * no-arg constructor.
     */
    String text;
    /**
     * Editor screen opened after a new text is saved; it is created only inside saveText.
     */
    TextEditorFragment stickerTextFragment;
    /**
     * The pair (isNew, isEdit) selects the mode: (true, false) new, (false, false) update, (false,
     * true) edit.
     */
    boolean isNew, isEdit;
    Button addButton, cancelButton, backButton;
    /**
     * Read from activity.currentText in onCreateView and passed on to TextEditorFragment when a
     * new text is saved.
     */
    TextSticker sticker;
    /**
     * Used only for the position log lines in saveText.
     */
    StickerView stickerView;


    /**
     * Used when the framework re-creates the fragment. activity is then filled in onCreateView,
     * and text stays null.
     */
    public TextInputFragment() {
    }

    /**
     * Only stores values for onCreateView and saveText; no view is touched here, since views exist
     * only after onCreateView runs.
     */
    @SuppressLint("ValidFragment")
    public TextInputFragment(MainActivity activity, String text, boolean isNew, boolean isEdit, com.xiaopo.flying.sticker.Sticker sticker) {
        this.activity = activity;
        this.text = text;
        this.isNew = isNew;
        this.isEdit = isEdit;
    }


    /**
     * Animates only when the view is GONE, so a view that is already VISIBLE or INVISIBLE is not
     * slid in. The slide-from-bottom animation is handed to the custom view's showWithAnimation,
     * and each supported-language branch of setKeyboardForLanguage calls this before setting the
     * view VISIBLE.
     */
    private void animateKeyboardIn() {
        if (mKeyboardView.getVisibility() == View.GONE) {
            Animation bottomUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_from_bottom);
            this.mKeyboardView.showWithAnimation(bottomUp);

        }
    }


    /**
     * The order of steps matters: activity must be resolved before any of its fields are read, and
     * editText must be found before the language branches focus and configure it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.full_fragment_for_text, container, false);
        // Covers creation through the no-arg constructor, which leaves activity unset.
        if (activity == null) {
            activity = ((MainActivity) getActivity());
        }

        // These are reference copies taken once per view creation, so a later reassignment of
        // activity.currentText is not seen by this fragment.
        sticker = activity.currentText;
        stickerView = activity.stickerView;
        editText = (EditText) view.findViewById(R.id.__et_txt);
        backButton = (Button) view.findViewById(R.id.btnback);
        addButton = (Button) view.findViewById(R.id.__txt_add__);
        cancelButton = (Button) view.findViewById(R.id.__txt_cancel__);

        mKeyboardView = view.findViewById(R.id.keyboardview);
        // Both keyboard views start INVISIBLE. Only the custom-keyboard branch below makes the
        // fragment's own view VISIBLE, and nothing in this screen shows the activity's view.
        mKeyboardView.setVisibility(View.INVISIBLE);
        activity.mKeyboardView.setVisibility(View.INVISIBLE);

        // With activity.language null, neither keyboard is set up: the system keyboard is not
        // forced and the custom view stays INVISIBLE.
        if (activity.language != null) {
            // Language "english", or a current code of ru, zh or ms, takes the system-keyboard
            // path. Only when this test fails can the next one route language urdu or arabic, or
            // the codes fr, es, hi, pt and de, to the custom keyboard.
            if (activity.language.equals("english") || activity.getCurrentLanguage().toString().equals("ru") || activity.getCurrentLanguage().toString().equals("zh") || activity.getCurrentLanguage().toString().equals("ms") || activity.getCurrentLanguage().toString().equals("ru")) {
                Log.d("myfilters", "yess the select language is english");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is forced up before editText is asked to show it and take focus.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                imm.showSoftInput(editText, 0);
                editText.requestFocus();


            } else if (activity.language.equals("urdu") || activity.language.equals("arabic") || activity.getCurrentLanguage().toString().equals("fr") || activity.getCurrentLanguage().toString().equals("es") || activity.getCurrentLanguage().toString().equals("hi") || activity.getCurrentLanguage().toString().equals("ms") || activity.getCurrentLanguage().toString().equals("pt") || activity.getCurrentLanguage().toString().equals("zh") || activity.getCurrentLanguage().toString().equals("ru") || activity.getCurrentLanguage().toString().equals("de")) {
                Log.d("myfilters", "yess the select language: " + activity.getCurrentLanguage().toString());
                // The view is made VISIBLE before setKeyboardForLanguage runs, so that method's
                // final visibility check installs the touch listener unless a fallback has set the
                // view GONE. A code with no branch there (for example language "urdu" with a code
                // not listed) leaves this view VISIBLE without this fragment having loaded a
                // Keyboard into it.
                mKeyboardView.setVisibility(View.VISIBLE);
                mKeyboardView.setEnabled(true);
                setKeyboardForLanguage();
                editText.setCursorVisible(true);

            }
        }


        // New text starts empty and the other two modes show the passed text. With both flags
        // true, the field keeps whatever the layout gave it.
        if (isNew && !isEdit) {
            editText.setText("");
        } else if (!isNew && !isEdit) {
            editText.setText(text);
        } else if (isEdit && !isNew) {
            editText.setText(text);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back acts only when the back stack count is above 1, while cancel and save act when it is above
                // 0.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    // The pop is only queued by the fragment manager. The activity's overlay
                    // container is hidden, the system keyboard is closed using this button's
                    // window token, and the ad banner is shown again.
                    getActivity().getSupportFragmentManager().popBackStack();

                    activity.fragmentContainer.setVisibility(View.INVISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(backButton.getWindowToken(), 0);
                    activity.adBannerContainer.setVisibility(View.VISIBLE);
                    if (activity.mKeyboardView.getVisibility() == View.VISIBLE) {
                        activity.mKeyboardView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Saving comes first and the guide dialog follows; the dialog is shown even when saveText
        // only showed the empty-text toast.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveText();
                showHelpDialog();
            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel tears the screen down the same way back does, but never touches a text
                // view or textList, so the typed text is discarded.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    activity.fragmentContainer.setVisibility(View.INVISIBLE);
                    activity.adBannerContainer.setVisibility(View.VISIBLE);
                    if (activity.mKeyboardView.getVisibility() == View.VISIBLE) {
                        activity.mKeyboardView.setVisibility(View.INVISIBLE);
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cancelButton.getWindowToken(), 0);
                }


            }
        });
        return view;


    }

    /**
     * Uses editText's window token, so it needs onCreateView to have run first; the passed
     * activity only supplies the InputMethodManager.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * This picks the custom layout for the current language code and falls back to the system
     * keyboard when the device can't render sample text. It finishes by installing the key
     * listener, and the touch listener unless it fell back.
     */
    public void setKeyboardForLanguage() {
        Log.d("myfilters", "Enter into the selectlanguage2 button and current language is: " + activity.getCurrentLanguage().toString());
        // Each branch below is chosen by the current language code. A code with no branch skips
        // straight to installing the listeners, leaving the view's visibility as it was.
        if (activity.getCurrentLanguage().toString() != null) {
            if (activity.getCurrentLanguage().toString().equals("ur")) {
                // KeyboardSupport.isTextSupported checks a sample string, and its result alone
                // decides between the custom layout and the system keyboard for this language.
                if (KeyboardSupport.isTextSupported(getActivity(), "\u0627\u0628 \u067E")) {
                    // Only the Urdu branch closes the system keyboard before showing the custom
                    // one.
                    hideKeyboard(getActivity());
                    // The Keyboard is built from the XML layout and then attached to the view.
                    // Focusing the field makes it the target of the enter and delete events that
                    // onKey forwards through the activity.
                    mKeyboard = new Keyboard(getActivity(), R.xml.urdu_layout_01);
                    animateKeyboardIn();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
                } else {
                    // On a device that fails the check, an alert is shown, the custom view is set
                    // GONE and the system keyboard is requested for the field instead. mKeyboard
                    // is still built here, but it is never attached.
                    KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "Urdu keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    // The listener cleared here stays cleared: the end of this method installs
                    // none while the view is GONE.
                    editText.setOnTouchListener(null);
                }
            } else if (activity.getCurrentLanguage().toString().equals("ar")) {
                // Tests the same sample string as the Urdu branch and differs only in the layout,
                // the lack of an initial hide and the alert text.
                if (KeyboardSupport.isTextSupported(getActivity(), "\u0627\u0628 \u067E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_arabic1);
                    animateKeyboardIn();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
                } else {
                    KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "Arabic keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }
            } else if (activity.getCurrentLanguage().toString().equals("hi")) {
                // Hindi's supported path starts on kbd_hin1, and onKey codes -106 and -107 switch
                // between kbd_hin2 and kbd_hin1.
                if (KeyboardSupport.isTextSupported(getActivity(), "एक बी सी")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    animateKeyboardIn();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
                } else {
                    KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "Hindi keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }
            } else if (activity.getCurrentLanguage().toString().equals("fr")) {
                // French, Spanish, Portuguese and German test Latin sample text, and their
                // fallback builds the same layout as the supported path; the view is GONE there,
                // so that layout is never shown.
                if (KeyboardSupport.isTextSupported(getActivity(), "A Z E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_french1);
                    animateKeyboardIn();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
                } else {
                    KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "French keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_french1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }
            } else if (activity.getCurrentLanguage().toString().equals("es")) {
                if (KeyboardSupport.isTextSupported(getActivity(), "Q W E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_spanish1);
                    animateKeyboardIn();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
                } else {
                    KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "Spanish keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_spanish1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }
            } else if (activity.getCurrentLanguage().toString().equals("pt")) {
                if (KeyboardSupport.isTextSupported(getActivity(), "Q W E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_portugues1);
                    animateKeyboardIn();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
                } else {
                    KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "Portuguese keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_portugues1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }
            } else if (activity.getCurrentLanguage().toString().equals("de")) {
                // German starts on kbd_german1; onKey codes -152 to -156 switch among its pages.
                if (KeyboardSupport.isTextSupported(getActivity(), "Q W E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_german1);
                    animateKeyboardIn();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mKeyboardView.setKeyboard(mKeyboard);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
                } else {
                    KeyboardSupport.showAlert(getActivity(), getResources().getString(R.string.app_name), "German keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_german1);
                    mKeyboardView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    editText.setOnTouchListener(null);
                }
            }
        }
        // The action listener is installed on every call, including after a fallback, and it
        // captures the current editText and mKeyboardView.
        mKeyboardView.setOnKeyboardActionListener(new KeyboardActionListener(getActivity(), editText, mKeyboardView));
        // After a fallback branch the view is GONE, and the field keeps its own touch handling
        // and the system keyboard.
        if (mKeyboardView.getVisibility() == View.GONE) {
            return;
        }
        // Each call installs a fresh listener, which replaces the previous one rather than adding
        // to it.
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {
                // Setup runs again only to bring back a hidden custom keyboard, not on every
                // touch, so the shown layout page stays.
                if (mKeyboardView.getVisibility() != View.VISIBLE) {
                    setKeyboardForLanguage();
                }

                // Cursor placement runs once per tap, on ACTION_UP; down and move events are still
                // consumed by the return below.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("SaveDialog", "in here where I want");

                    // Place the cursor at the touched character, using the scroll-adjusted touch position.
                    EditText editText = (EditText) v;

                    Layout layout = editText.getLayout();

                    float x = event.getX() + editText.getScrollX();
                    int line = layout.getLineForVertical((int) (event.getY() + editText.getScrollY()));
                    // getOffsetForHorizontal returns the character boundary nearest x on the
                    // touched line. Example: on a line "hello" whose text ends at 50px, a tap at x
                    // 60 gives offset 5 and, being past getLineMax, selection 5; a tap inside the
                    // text whose nearest boundary is 3 gives selection 2.
                    int offset = layout.getOffsetForHorizontal(line, x);

                    // Offset 0 leaves the selection unchanged, since offset - 1 would be -1.
                    if (offset > 0)
                        if (x > layout.getLineMax(line)) {
                            // touched past the end of the touched line's text
                            editText.setSelection(offset);
                        } else {
                            editText.setSelection(offset - 1);
                        }
                    editText.setCursorVisible(true);
                    editText.setFocusable(true);
                }
                // Returning true consumes every touch, so while the custom keyboard is used the
                // EditText's own cursor placement and system keyboard handling never run. That is
                // why the cursor is positioned by hand above.
                return true;
            }
        });

    }


    public void showHelpDialog() {
        SpannableString ss = new SpannableString(getResources().getString(R.string.homescreen_help));
        Drawable d = getResources().getDrawable(R.drawable.ik_bold);
        // ImageSpan draws the drawable within its bounds, so the bounds are set to the intrinsic
        // size first; ALIGN_BOTTOM lines the icon up with the bottom of the text line.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span, ss.toString().indexOf("@111"), ss.toString().indexOf("@111") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d1 = getResources().getDrawable(R.drawable.ik_italics);
        d1.setBounds(0, 0, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
        ImageSpan span1 = new ImageSpan(d1, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span1, ss.toString().indexOf("@222"), ss.toString().indexOf("@222") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d2 = getResources().getDrawable(R.drawable.ik_underline);
        d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
        ImageSpan span2 = new ImageSpan(d2, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span2, ss.toString().indexOf("@333"), ss.toString().indexOf("@333") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d3 = getResources().getDrawable(R.drawable.ik_alignment);
        d3.setBounds(0, 0, d3.getIntrinsicWidth(), d3.getIntrinsicHeight());
        ImageSpan span3 = new ImageSpan(d3, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span3, ss.toString().indexOf("@444"), ss.toString().indexOf("@444") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d4 = getResources().getDrawable(R.drawable.ik_font);
        d4.setBounds(0, 0, d4.getIntrinsicWidth(), d4.getIntrinsicHeight());
        ImageSpan span4 = new ImageSpan(d4, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span4, ss.toString().indexOf("@555"), ss.toString().indexOf("@555") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d5 = getResources().getDrawable(R.drawable.ik_interconnectedcircles);
        d5.setBounds(0, 0, d5.getIntrinsicWidth(), d5.getIntrinsicHeight());
        ImageSpan span5 = new ImageSpan(d5, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span5, ss.toString().indexOf("@666"), ss.toString().indexOf("@666") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d6 = getResources().getDrawable(R.drawable.ik_text);
        d6.setBounds(0, 0, d6.getIntrinsicWidth(), d6.getIntrinsicHeight());
        ImageSpan span6 = new ImageSpan(d6, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span6, ss.toString().indexOf("@777"), ss.toString().indexOf("@777") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Drawable d7 = getResources().getDrawable(R.drawable.ik_edit);
        d7.setBounds(0, 0, d7.getIntrinsicWidth(), d7.getIntrinsicHeight());
        ImageSpan span7 = new ImageSpan(d7, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span7, ss.toString().indexOf("@888"), ss.toString().indexOf("@888") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Every setting is applied before show(), and the styled string ss is passed whole as the
        // message, so the icons appear in the dialog.
        GuideDialogBuilder dialog = new GuideDialogBuilder(getContext(), R.style.TintTheme);
        dialog.setTopColorResource(R.color.bar);
        dialog.setSavedStateId(1);
        dialog.setNotShowAgainChecked(false);
        dialog.setTopTitle(getResources().getString(R.string.impotantguide));
        dialog.setTitle(R.string.pleasereadit);
        dialog.setTopTitleColor(getResources().getColor(R.color.white));
        dialog.setConfirmButtonColor(getResources().getColor(R.color.colorPrimary));
        dialog.setMessage(ss);
        dialog.show();

    }


    /**
     * Writes the field's text into the activity's shared text state according to the mode, then
     * closes this screen. Empty text only shows a toast and changes nothing, while whitespace-only
     * text is not equal to "" and is saved.
     */
    public void saveText() {
        if (editText.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.entertetx), Toast.LENGTH_SHORT).show();
        } else {
            if (isNew && !isEdit) {
                // The new view goes into textViews at index textCount, so textCount must be below
                // the array length. The same index is used for textList.add, which keeps the array
                // and the list aligned.
                activity.textViews[activity.textCount] = new TextStickerView(activity);
                activity.textViews[activity.textCount].setText(editText.getText().toString());
                // currentTextIndex is set to the new slot before textCount grows, so the styling
                // lines below and later edits target this view. Example: with textCount 2, the
                // view fills slot 2, currentTextIndex becomes 2 and textCount ends at 3.
                activity.currentTextIndex = activity.textCount;
                activity.textViews[activity.textCount].setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                activity.cardLayout.addView(activity.textViews[activity.textCount]);
                activity.textViews[activity.textCount].setIdentifier(activity.textCount);
                // Every new text starts with the bundled asset font AliquamREG_1.ttf, and the same
                // file name is stored through setFontpath.
                activity.textViews[activity.textCount].setfontstyle(Typeface.createFromAsset(activity.getAssets(), "AliquamREG_1.ttf"));
                activity.textViews[activity.textCount].setFontpath("AliquamREG_1.ttf");
                activity.textList.add(activity.textCount, editText.getText().toString());
                activity.textViews[activity.currentTextIndex].setTextColor(Color.BLACK);
                activity.textViews[activity.currentTextIndex].textPaint.setShader(null);
                activity.textViews[activity.currentTextIndex].setText_fill_type("c");
                // Resets the fill to a plain black color. String.format with %06X on 0 gives
                // "000000", which is stored with fill type "c" after the shader is cleared.
                activity.textViews[activity.currentTextIndex].setText_fill(String.format("%06X", 0));


                activity.textCount++;

                // The closing, hiding and opening of TextEditorFragment only happen when the back stack count is
                // above zero. Otherwise the new text view is still added, but this screen stays
                // open.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    activity.fragmentContainer.setVisibility(View.INVISIBLE);
                    activity.adBannerContainer.setVisibility(View.VISIBLE);
                    if (activity.mKeyboardView.getVisibility() == View.VISIBLE) {
                        activity.mKeyboardView.setVisibility(View.INVISIBLE);
                    }
                    // The editor receives the sticker read in onCreateView. It replaces whatever
                    // is in Text_dialog_framelayout and is added to the back stack, so it can be
                    // popped the same way as this screen.
                    stickerTextFragment = new TextEditorFragment(activity, sticker);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);

                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.Text_dialog_framelayout, stickerTextFragment, "fragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }

            } else if (!isNew && !isEdit) {

                // In update mode the text view and textList change only inside this check. With an
                // empty back stack nothing is written and only the activity's keyboard is hidden
                // below.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    activity.fragmentContainer.setVisibility(View.INVISIBLE);
                    activity.adBannerContainer.setVisibility(View.VISIBLE);
                    if (activity.mKeyboardView.getVisibility() == View.VISIBLE) {
                        activity.mKeyboardView.setVisibility(View.INVISIBLE);
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
                    // textList.set replaces the entry in place, unlike the add used for new text,
                    // so the list size stays the same and the entry still lines up with textViews
                    // at currentTextIndex.
                    activity.textViews[activity.currentTextIndex].setText(editText.getText().toString());
                    activity.textList.set(activity.currentTextIndex, editText.getText().toString());
                    Log.d("myfilters", "point of X is====" + stickerView.getX() + "and Point of Y is=====" + stickerView.getY());
                    Log.d("myfilters", "point of X is====" + stickerView.getX() + "and Point of Y is=====" + stickerView.getY());

                }
                if (activity.mKeyboardView.getVisibility() == View.VISIBLE) {
                    activity.mKeyboardView.setVisibility(View.INVISIBLE);
                }
            } else if (isEdit && !isNew) {
                // Edit mode does the same write-back as update mode, but hides the activity's
                // keyboard only after this check.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    activity.fragmentContainer.setVisibility(View.INVISIBLE);
                    activity.adBannerContainer.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(addButton.getWindowToken(), 0);
                    activity.textViews[activity.currentTextIndex].setText(editText.getText().toString());
                    activity.textList.set(activity.currentTextIndex, editText.getText().toString());
                    Log.d("myfilters", "point of X is====" + stickerView.getX() + "and Point of Y is=====" + stickerView.getY());
                }
                if (activity.mKeyboardView.getVisibility() == View.VISIBLE) {
                    activity.mKeyboardView.setVisibility(View.INVISIBLE);
                }
            }

        }

    }

    /**
     * Receives events from the custom keyboard view. Layout-switch codes swap the Keyboard, enter
     * and delete become key events, and character keys arrive through onText. It keeps its own
     * references to the activity, field and view passed at construction.
     */
    public class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        EditText editText;
        CustomKeyboardView keyboardView;
        private Activity activity;

        public KeyboardActionListener(Activity activity, EditText editText, CustomKeyboardView keyboardView) {
            this.activity = activity;
            this.editText = editText;
            this.keyboardView = keyboardView;
        }

        /**
         * Called when the user presses a key. This is sent before the {@link #onKey} is called.
         * For keys that repeat, this is only called once.
         *
         * @param primaryCode the unicode of the key being pressed. If the touch is not on a valid
         *                    key, the value will be zero.
         */
        @Override
        public void onPress(int primaryCode) {
            // Keeps the cursor shown while the custom keyboard is in use, because the touch
            // listener suppresses the field's own handling.
            editText.setCursorVisible(true);
        }

        /**
         * Called when the user releases a key. This is sent after the {@link #onKey} is called.
         * For keys that repeat, this is only called once.
         *
         * @param primaryCode the code of the key that was released
         */
        @Override
        public void onRelease(int primaryCode) {

        }

        /**
         * Send a key press to the listener.
         *
         * @param primaryCode   this is the key that was pressed
         * @param keyCodes      the codes for all the possible alternative keys
         *                      with the primary code being the first.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // KEYCODE_ENTER and KEYCODE_DEL are the standard Android key codes, so a layout's
            // enter and delete keys must use these values to be forwarded. Any other positive code
            // reaches the switch and changes nothing.
            if (primaryCode != KeyEvent.KEYCODE_ENTER && primaryCode != KeyEvent.KEYCODE_DEL) {
                // negative custom codes switch between the layout pages of each language
                switch (primaryCode) {
                    // Each case builds a new Keyboard from XML and attaches it. For example, -106
                    // shows kbd_hin2 and -107 returns to kbd_hin1. Codes are looked up only in
                    // this switch, so a new page needs its code added here.
                    case -156:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german3));
                        break;
                    case -155:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german4));
                        break;
                    case -154:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german1));
                        break;
                    case -153:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german3));
                        break;
                    case -152:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german2));
                        break;
                    case -151:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues3));
                        break;
                    case -150:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues1));
                        break;
                    case -149:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues4));
                        break;
                    case -147:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues1));
                        break;
                    case -146:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues3));
                        break;
                    case -145:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues2));
                        break;
                    case -144:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish3));
                        break;
                    case -143:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish1));
                        break;
                    case -142:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish4));
                        break;
                    case -141:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish1));
                        break;
                    case -140:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish3));
                        break;
                    case -139:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish2));
                        break;
                    case -138:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french3));
                        break;
                    case -137:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french1));
                        break;
                    case -136:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french4));
                        break;
                    case -135:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french1));
                        break;
                    case -134:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french3));
                        break;
                    case -133:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french2));
                        break;
                    case -120:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_03));
                        break;
                    case -119:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic3));
                        break;
                    case -118:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic4));
                        break;
                    case -117:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic1));
                        break;
                    case -116:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic3));
                        break;
                    case -115:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic1));
                        break;
                    case -114:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic2));
                        break;
                    case -113:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_04));
                        break;
                    case -112:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_01));
                        break;
                    case -111:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_03));
                        break;
                    case -110:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_03));
                        break;
                    case -109:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_01));
                        break;
                    case -108:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_02));
                        break;
                    case -107:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_hin1));
                        break;
                    case -106:
                        keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_hin2));
                        break;
                    // Codes without a case, including every positive one, are ignored.
                    default:
                        break;
                }
            } else {
                // enter and delete are forwarded to the activity as real key events
                long eventTime = System.currentTimeMillis();
                // Only an ACTION_DOWN event is built and sent, stamped with the current wall-clock
                // time and flagged as coming from a soft keyboard that keeps touch mode. The
                // activity's dispatch passes it on to the focused view, which is why the field is
                // focused during keyboard setup.
                KeyEvent event = new KeyEvent(eventTime, eventTime,
                        KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                activity.dispatchKeyEvent(event);
            }
        }

        /**
         * Sends a sequence of characters to the listener.
         *
         * @param text the sequence of characters to be displayed.
         */
        @Override
        public void onText(CharSequence text) {
            // insert the text at the cursor position
            int pos = editText.getSelectionEnd();
            // The text is split at the selection end. Example: field "abcd" with the cursor at 2
            // and text "x" gives "ab" + "x" + "cd" = "abxcd"; setText resets the selection, so it
            // is set again to 3, just after the insert. When a range is selected, the selected
            // text is kept and the insert goes after it.
            String left = editText.getText().toString().substring(0, pos);
            String right = editText.getText().toString().substring(pos);
            editText.setText(left + text + right);
            editText.setSelection(pos + text.length());
            editText.setCursorVisible(true);
            // Reaches the outer fragment's keyboard view directly rather than through the
            // keyboardView field.
            TextInputFragment.this.mKeyboardView.setEnabled(true);
        }

        /**
         * Called when the user quickly moves the finger from right to left.
         */
        @Override
        public void swipeLeft() {

        }

        /**
         * Called when the user quickly moves the finger from left to right.
         */
        @Override
        public void swipeRight() {

        }

        /**
         * Called when the user quickly moves the finger from up to down.
         */
        @Override
        public void swipeDown() {

        }

        /**
         * Called when the user quickly moves the finger from down to up.
         */
        @Override
        public void swipeUp() {

        }
    }
}
