/*
 * Robolectric tests of putting text on a card in the editor. They cover the text input with the
 * system keyboard or the in-app Urdu keyboard, the style panel that opens after a text is added,
 * the quotes list, and the panel that a tap on a text sticker opens. They also cover recreating
 * the editor while those panels are shown. Each test opens the first preset card through
 * EditorHost and acts through clicks, taps and popup picks. Urdu is chosen on the landing screen
 * before the editor opens. With the UrduFontPaint shadow its letters count as drawable; without
 * it, every text field keeps the system keyboard.
 */
package app.fragment;

import static app.fragment.EditorHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.customKeyboard_module.CustomKeyboardView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;

import java.util.Collections;

import app.editor.adapters.FontAdapter;
import app.textoverlay.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class TextOnCardTest {

    /** Stands for a device with an Urdu font: the host's legacy graphics has none (hasGlyph is false). */
    @Implements(Paint.class)
    public static class UrduFontPaint extends ShadowPaint {
        @Implementation
        protected boolean hasGlyph(String letter) {
            // Every letter counts as drawable, whatever the font.
            return true;
        }
    }

    @Test
    public void addTextPutsItOnTheCardAndOpensTheStylePanel() {
        MainActivity activity = openCard();
        activity.findViewById(R.id.btnaddtext).performClick();
        ShadowLooper.idleMainLooper();
        View input = view(activity, "text_fragment");
        // English (the landing default): the system keyboard, not the custom one
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // The custom keyboard view stays hidden or gone.
        assertNotEquals(View.VISIBLE, input.findViewById(R.id.keyboardview).getVisibility());

        input.findViewById(R.id.__txt_add__).performClick();
        // Add with an empty field only shows the enter-text toast, and no text view is counted.
        assertEquals(activity.getString(R.string.entertetx), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.textCount);

        ((EditText) input.findViewById(R.id.__et_txt)).setText("Happy Day");
        input.findViewById(R.id.__txt_add__).performClick();
        ShadowLooper.idleMainLooper();
        // The first added text becomes textViews[0], placed directly in the card layout.
        TextStickerView text = activity.textViews[0];
        assertSame(activity.cardLayout, text.getParent());
        assertEquals("Happy Day", text.gettext());
        // The typed string is also kept in textList, in the order texts are added.
        assertEquals(Collections.singletonList("Happy Day"), activity.textList);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment").isVisible());
        // The input fragment is removed once the style panel is shown.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("text_fragment"));
    }

    private static String field(View view, int id) {
        return ((EditText) view.findViewById(id)).getText().toString();
    }

    private static void press(CustomKeyboardView keyboard, Object which) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // A String is matched against a key's output text, and anything else against its first
            // code. An int argument arrives boxed, so Integer.equals compares it with the boxed
            // code.
            if (which.equals(which instanceof String ? String.valueOf(key.text) : key.codes[0])) {
                // Key positions exclude the view's padding, so the padding is added to reach the
                // key's centre in view coordinates.
                float x = key.x + key.width / 2f + keyboard.getPaddingLeft(), y = key.y + key.height / 2f + keyboard.getPaddingTop();
                touch(keyboard, MotionEvent.ACTION_DOWN, x, y);
                touch(keyboard, MotionEvent.ACTION_UP, x, y);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No key matched, so the layout shown lacks the key that was asked for.
        fail("no key " + which);
    }

    private static void assertLayout(CustomKeyboardView keyboard, int xml) {
        Keyboard expected = new Keyboard(keyboard.getContext(), xml);
        // Only the first key's label is compared, which tells layouts apart as long as their first
        // labels differ.
        assertEquals(expected.getKeys().get(0).label, keyboard.getKeyboard().getKeys().get(0).label);
    }

    @Test
    @Config(shadows = UrduFontPaint.class)
    public void urduKeyboardTypesDeletesEntersAndSwitchesItsFourLayouts() throws Exception {
        // Chooses Urdu from the landing screen's language menu before the editor opens.
        StartApp.launch().findViewById(R.id.btnlanguage).performClick();
        pick("اردو");
        MainActivity activity = openCard();
        activity.findViewById(R.id.btnaddtext).performClick();
        ShadowLooper.idleMainLooper();
        View input = view(activity, "text_fragment");
        CustomKeyboardView keyboard = input.findViewById(R.id.keyboardview);
        // With Urdu chosen and its letters drawable, the custom keyboard shows instead of the
        // system one.
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertLayout(keyboard, R.xml.urdu_layout_01);

        // Worked example: the first two letters give a two-letter text. The caret is then set to
        // 1, so the third letter goes between them.
        press(keyboard, "ب");
        press(keyboard, "پ");
        ((EditText) input.findViewById(R.id.__et_txt)).setSelection(1);
        press(keyboard, "ا");
        assertEquals("باپ", field(input, R.id.__et_txt));
        // Delete removes the letter before the caret, which after the insert is the middle one,
        // leaving the two first typed.
        press(keyboard, KeyEvent.KEYCODE_DEL);
        assertEquals("بپ", field(input, R.id.__et_txt));
        // Enter puts a newline at the caret, now back at 1, between the two letters.
        press(keyboard, KeyEvent.KEYCODE_ENTER);
        assertEquals("ب\nپ", field(input, R.id.__et_txt));

        // Each special code moves one page on: 01 to 02 here, then 03, 04 and back to 01.
        press(keyboard, -108);
        assertLayout(keyboard, R.xml.urdu_layout_02);
        tap(input.findViewById(R.id.__et_txt), 5, 5); // a tap on the field keeps the page
        assertLayout(keyboard, R.xml.urdu_layout_02);
        press(keyboard, -111);
        assertLayout(keyboard, R.xml.urdu_layout_03);
        press(keyboard, -113);
        assertLayout(keyboard, R.xml.urdu_layout_04);
        press(keyboard, -112);
        assertLayout(keyboard, R.xml.urdu_layout_01);
    }

    @Test
    public void stylePanelChangesTheTextOnTheCard() {
        MainActivity activity = openCard();
        // addText leaves the style panel open, with the new text as textViews[0].
        View panel = addText(activity, "Hello").getView();
        TextStickerView text = activity.textViews[0];

        panel.findViewById(R.id.btnFonts_).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView fonts = panel.findViewById(R.id.recyclerview_for_fonts_);
        fonts.getChildAt(2).findViewById(R.id.text_view).performClick();
        // A FontAdapter built with nulls serves only to read the font name list; the third name
        // must be the text's font path.
        assertEquals(new FontAdapter(null, null, null).getFontNames().get(2), text.getFontpath());

        panel.findViewById(R.id.btnBold_).performClick();
        panel.findViewById(R.id.btnItalic_).performClick();
        panel.findViewById(R.id.btnunderline_).performClick();
        // Bold then italic combine into BOLD_ITALIC on the text's paint. Underline shows both on
        // the view's flag and on the paint.
        assertEquals(Typeface.BOLD_ITALIC, text.textPaint.getTypeface().getStyle());
        assertTrue(text.isUnderline() && text.textPaint.isUnderlineText());

        panel.findViewById(R.id.btncenterralign_).performClick();
        // Alignment is picked from a popup menu that the centre-align button opens.
        pick("Right");
        assertEquals(Paint.Align.RIGHT, text.textPaint.getTextAlign());

        panel.findViewById(R.id.colorpicker_).performClick();
        ShadowLooper.idleMainLooper();
        // 4.5/15 is the middle of the fifth of fifteen equal parts of the slider's width.
        slide(panel.findViewById(R.id.colorslider_txt_), 4.5f / 15);
        assertEquals(0xFFF44336, text.textPaint.getColor());
        // The fill is stored as six hex digits, without alpha.
        assertEquals("F44336", text.getText_fill());
        panel.findViewById(R.id.text_color_).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the colour dialog that text_color_ opens sets a colour other than the
        // slider's.
        assertNotEquals(0xFFF44336, text.textPaint.getColor());

        panel.findViewById(R.id.background_).performClick();
        ShadowLooper.idleMainLooper();
        // 10.5/15 is the middle of the eleventh fifteenth of the background slider.
        slide(panel.findViewById(R.id.txtbg_color_), 10.5f / 15);
        slide(panel.findViewById(R.id.new_seek_bar_edge_), 0.5f);
        slide(panel.findViewById(R.id.new_seek_bar_transparency_), 0.5f);
        // The no-colour box is clicked after the sliders; afterwards the background is enabled
        // with the slider's colour.
        panel.findViewById(R.id.check_nocolor_).performClick();
        assertEquals(0xFF03A9F4, text.backgroundColor);
        // Half-way edge and transparency sliders give a positive corner radius and an alpha below
        // 255.
        assertTrue(text.cornerRadiusX > 0 && text.alpha < 255 && text.isBgColorEnabled());
    }

    @Test
    public void quoteTappedGoesIntoTheInputAndOntoTheCard() {
        MainActivity activity = openCard();
        addText(activity, "Hello").getView().findViewById(R.id.btnquotesadd_).performClick();
        ShadowLooper.idleMainLooper();
        // The quotes layout shows; the dialog that opens with it is dismissed before a quote is
        // tapped.
        assertEquals(View.VISIBLE, activity.quotesLayout.getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView quotes = activity.findViewById(R.id.vpPager_Quotes).findViewById(R.id.recylerview_Category_Fragment);
        String quote = activity.getResources().getStringArray(R.array.birthday)[0];
        quotes.getChildAt(0).findViewById(R.id.quotes_text).performClick();
        ShadowLooper.idleMainLooper();

        View input = view(activity, "text_fragment");
        // The tapped quote fills the input fragment's field, ready to add.
        assertEquals(quote, field(input, R.id.__et_txt));
        input.findViewById(R.id.__txt_add__).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(quote, activity.textViews[0].gettext());
        assertEquals(quote, activity.textList.get(0));
    }

    @Test
    public void quotesListComesBackAfterTheEditorIsRecreated() {
        MainActivity activity = openCard();
        addText(activity, "Hello").getView().findViewById(R.id.btnquotesadd_).performClick();
        ShadowLooper.idleMainLooper();
        // Recreated while the quotes are open; the new activity's style panel is found again by
        // its tag.
        activity = StartApp.recreate(activity);
        view(activity, "fragment").findViewById(R.id.btnquotesadd_).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView quotes = activity.findViewById(R.id.vpPager_Quotes).findViewById(R.id.recylerview_Category_Fragment);
        // The rebuilt list starts with the first birthday quote again.
        assertEquals(activity.getResources().getStringArray(R.array.birthday)[0],
                ((TextView) quotes.getChildAt(0).findViewById(R.id.quotes_text)).getText().toString());
    }

    @Test
    @Config(shadows = UrduFontPaint.class)
    public void tapOnATextStickerOpensItsPanelWhoseControlsChangeIt() {
        MainActivity activity = openCard();
        View style = addText(activity, "Hello").getView();
        // The panel's language button opens a popup, and English is picked from it.
        style.findViewById(R.id.urdukeyboard_).performClick();
        pick("English");
        EditText typed = style.findViewById(R.id.edit_Dialog_text_);
        typed.append("E");
        // Two appends give Eid. currentText is read before OK and is later checked as the sticker
        // that the second panel edits.
        typed.append("id");
        TextSticker sticker = activity.currentText;
        style.findViewById(R.id.edit_Dialog_okbtn_).performClick();
        ShadowLooper.idleMainLooper();
        tap(activity.stickerView, activity.stickerView.getWidth() / 2f, activity.stickerView.getHeight() / 2f); // added in the middle

        View panel = view(activity, "fragment2");
        EditText field = panel.findViewById(R.id.edit_Dialog_text__); // previews the sticker's style
        field.setText("Eid Mubarak");
        // Editing the panel's field changes the sticker's text at once.
        assertEquals("Eid Mubarak", sticker.getText());
        panel.findViewById(R.id.btnBold).performClick();
        panel.findViewById(R.id.btnItalic).performClick();
        assertEquals(Typeface.BOLD_ITALIC, field.getTypeface().getStyle());
        // Kept so the font pick can be shown to replace the typeface object.
        Typeface before = field.getTypeface();
        panel.findViewById(R.id.btnFonts).performClick();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) panel.findViewById(R.id.recyclerview_for_fonts)).getChildAt(3).findViewById(R.id.text_view).performClick();
        // The fourth font gives a different Typeface instance.
        assertNotSame(before, field.getTypeface());

        panel.findViewById(R.id.colorpicker).performClick();
        ShadowLooper.idleMainLooper();
        slide(panel.findViewById(R.id.colorslider_txt), 4.5f / 15);
        // The same slider point as in the style panel test, read here from the preview field.
        assertEquals(0xFFF44336, field.getCurrentTextColor());
        panel.findViewById(R.id.background).performClick();
        ShadowLooper.idleMainLooper();
        // Here the no-colour box comes before the sliders, and the background still ends up
        // enabled.
        panel.findViewById(R.id.check_nocolor).performClick();
        slide(panel.findViewById(R.id.txtbg_color), 10.5f / 15);
        slide(panel.findViewById(R.id.new_seek_bar_edge), 0.5f);
        slide(panel.findViewById(R.id.new_seek_bar_transparency), 0.5f);
        assertTrue(sticker.textBackgroundEnabled);
        assertEquals(0xFF03A9F4, sticker.getTextBackgroundColor());
        assertTrue(sticker.getTextBackgroundRadius() > 0 && sticker.getTextBackgroundAlpha() < 255);
        panel.findViewById(R.id.background).performClick(); // again: the picked colour stays
        slide(panel.findViewById(R.id.new_seek_bar_edge), 0.25f);
        // A new edge value does not reset the colour picked before.
        assertEquals(0xFF03A9F4, sticker.getTextBackgroundColor());

        panel.findViewById(R.id.btnText).performClick();
        // Picking Urdu in the text popup shows the activity's custom keyboard.
        pick("Urdu");
        assertEquals(View.VISIBLE, activity.mKeyboardView.getVisibility());
        panel.findViewById(R.id.entertext).performClick();
        ShadowLooper.idleMainLooper();
        // The input fragment opens holding the sticker's current text.
        assertEquals("Eid Mubarak", field(view(activity, "text_fragment"), R.id.__et_txt));

        activity = StartApp.recreate(activity); // with the sticker panel and the text input shown
        assertNotNull(view(activity, "fragment2"));
        assertNotNull(view(activity, "text_fragment"));
    }

    /** Drags on the field with the system keyboard hidden: the field itself takes it and brings the keyboard up, with no new alert. */
    private static void assertDragOpensTheSystemKeyboard(EditText field) {
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft input first, so a visible keyboard afterwards can only come from the
        // drag.
        imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        // The dialog count is taken before the drag; the same count afterwards means no alert was
        // shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        touch(field, MotionEvent.ACTION_DOWN, 5, 5);
        // A one-pixel move turns the touch into a drag.
        touch(field, MotionEvent.ACTION_MOVE, 6, 5);
        touch(field, MotionEvent.ACTION_UP, 6, 5);
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(field.isFocused() && shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void withoutUrduLettersEachTextFieldKeepsTheSystemKeyboard() throws Exception { // input, style panel, sticker panel
        StartApp.launch().findViewById(R.id.btnlanguage).performClick();
        // Urdu is chosen, but without the UrduFontPaint shadow its letters are not drawable, so
        // each field must keep the system keyboard.
        pick("اردو");
        MainActivity activity = openCard();
        activity.findViewById(R.id.btnaddtext).performClick();
        ShadowLooper.idleMainLooper();
        assertDragOpensTheSystemKeyboard(view(activity, "text_fragment").findViewById(R.id.__et_txt));

        View style = addText(activity, "Hello").getView();
        assertDragOpensTheSystemKeyboard(style.findViewById(R.id.edit_Dialog_text_));
        style.findViewById(R.id.urdukeyboard_).performClick();
        pick("English");
        ((EditText) style.findViewById(R.id.edit_Dialog_text_)).append("E");
        style.findViewById(R.id.edit_Dialog_okbtn_).performClick();
        ShadowLooper.idleMainLooper();
        // A tap on the added sticker, in the middle of the sticker view, opens the sticker panel.
        tap(activity.stickerView, activity.stickerView.getWidth() / 2f, activity.stickerView.getHeight() / 2f);
        View panel = view(activity, "fragment2");
        panel.findViewById(R.id.btnText).performClick();
        // Picking Urdu in the sticker panel still leaves its field on the system keyboard.
        pick("Urdu");
        assertDragOpensTheSystemKeyboard(panel.findViewById(R.id.edit_Dialog_text__));
    }
}
