/*
 * Robolectric tests for loading card templates into the editor. Two tests write a template JSON
 * under a temporary folder, serve that folder with ContentServer, open the editor on it, and check
 * each text's content, font, colour and place. The third builds texts by hand in the editor,
 * writes them out with TemplateExporter, reopens the result and compares slot by slot. The helper
 * text emits one textviews entry with fixed style fields, so only the text, font, fill and
 * position vary between cases.
 */
package app.text.template;

import static app.fragment.EditorHost.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.textoverlay.TextStickerView;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Only tests that start a server set this, so it stays null elsewhere; stopServer checks for
     * null and shuts down a started server whether its test passed or failed.
     */
    private ContentServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Built by plain concatenation with no escaping, so text, font and fill must not contain
     * quotes or backslashes. The fill is written verbatim, which lets callers pass both a bare
     * six-digit colour and one with a leading hash. The assertions read left and top as hundredths
     * of the background's side: with side 400, left 10 lands 40 px in from the background's left
     * edge.
     */
    private static String text(String text, String font, String fill, int left, int top) {
        return "{\"text\":\"" + text + "\",\"font\":\"" + font + "\",\"text_fill_type\":\"c\",\"text_fill\":\"" + fill
                + "\",\"left\":" + left + ",\"top\":" + top + ",\"rotate_angle\":0,\"text_outline_color\":0,\"shadow_radius\":0,"
                + "\"style\":0,\"align\":1,\"size\":40,\"outlinechk\":false,\"bg_chk\":false,"
                + "\"rectleft\":10,\"recttop\":10,\"rectright\":60,\"rectbottom\":20}";
    }

    @Test
    public void downloadedTemplateDrawsItsTextsAtTheirPlaces() throws Exception {
        // The file sits in a host-named directory under the served root, and open later asks for
        // it as cards/eid.json.
        File cards = new File(folder.getRoot(), "editor-api.example/cards");
        cards.mkdirs();
        // One template with an inline base64 background, no stickers or shapes, and two texts: one
        // with a bare fill and one with a hashed fill.
        Files.write(new File(cards, "eid.json").toPath(), ("{\"version\":\"1.0\",\"template\":[{\"bkg\":[{\"bkg\":"
                + "\"iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGNgSGFAIOI4AKK0BkHYjC4xAAAAAElFTkSuQmCC\"}],"
                + "\"stickers\":[],\"shapes\":[],\"textviews\":[" + text("Eid Mubarak", "cuckoo.ttf", "006400", 10, 20) + ","
                + text("2026", "love1.ttf", "#FFFFFF", 50, 70) + "]}]}").getBytes("UTF-8"));
        // The server starts only after the file is written, so the template is already in place
        // when the editor requests it.
        server = ContentServer.start(folder.getRoot());

        MainActivity activity = open(5, "greeting_cardss", "cards/eid.json");
        // Texts appear only after the download and parse finish, so the test polls textCount
        // instead of reading the views at once.
        assertTrue(StartApp.waitFor(() -> activity.textCount == 2));
        View card = activity.cardLayout;
        int side = Math.min(card.getWidth(), card.getHeight()); // the square background, fitted and centred
        TextStickerView first = activity.textViews[0], second = activity.textViews[1];
        assertEquals("Eid Mubarak", first.gettext());
        assertEquals("cuckoo.ttf", first.getFontpath());
        // A six-digit fill with no alpha comes out fully opaque: 006400 becomes 0xFF006400.
        assertEquals(0xFF006400, first.textPaint.getColor());
        // Expected x is the background's inset plus 10% of its side. For a 600x400 card, side is
        // 400, the inset is 100, and x = 100 + 40 = 140.
        assertEquals((card.getWidth() - side) / 2 + Math.round(side * 0.1f), first.translateX);
        assertEquals((card.getHeight() - side) / 2 + Math.round(side * 0.2f), first.translateY);
        assertEquals("2026", second.gettext());
        assertEquals("love1.ttf", second.getFontpath());
        assertEquals(Color.WHITE, second.textPaint.getColor());
        assertEquals((card.getHeight() - side) / 2 + Math.round(side * 0.7f), second.translateY);
    }

    @Test
    public void downloadedTemplateWithoutBackgroundStillDrawsItsText() throws Exception {
        File cards = new File(folder.getRoot(), "editor-api.example/cards");
        cards.mkdirs();
        // The bkg array is empty, which checks that a missing background does not stop the texts
        // from loading.
        Files.write(new File(cards, "nobkg.json").toPath(), ("{\"template\":[{\"bkg\":[],\"stickers\":[],\"shapes\":[],"
                + "\"textviews\":[" + text("Eid Mubarak", "cuckoo.ttf", "006400", 10, 20) + "]}]}").getBytes("UTF-8"));
        server = ContentServer.start(folder.getRoot());

        MainActivity activity = open(5, "greeting_cardss", "cards/nobkg.json");
        assertTrue(StartApp.waitFor(() -> activity.textCount == 1));
        assertEquals("Eid Mubarak", activity.textViews[0].gettext());
    }

    @Test
    public void savedTemplateReloadsEachTextWithItsFontColourAndPlace() throws Exception {
        MainActivity activity = openCard();
        addText(activity, "Hello");
        View panel = addText(activity, "World").getView();
        // The colour picker is opened on the panel of the text just added (World), so the slider
        // below colours that text and not Hello.
        panel.findViewById(R.id.colorpicker_).performClick();
        ShadowLooper.idleMainLooper();
        // The slider sits at 4.5/15 of its length, so World gets a colour taken from the slider;
        // the reload must reproduce that exact colour.
        slide(panel.findViewById(R.id.colorslider_txt_), 4.5f / 15);
        // Drawing fills contentRect with the text's current box; reading the rect before a draw
        // would give stale coordinates.
        draw(activity);
        RectF box = ReflectionHelpers.getField(activity.textViews[1], "contentRect");
        // The drag starts at the box centre, clear of the corner handles, and moves World 60 left
        // and 90 down. The reload is therefore checked against a moved place, not the default one.
        touch(activity.cardLayout, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        touch(activity.cardLayout, MotionEvent.ACTION_MOVE, box.centerX() - 60, box.centerY() + 90);
        touch(activity.cardLayout, MotionEvent.ACTION_UP, box.centerX() - 60, box.centerY() + 90);
        draw(activity);

        // The JSON is saved under a base name, and the editCards path reopens it by that name plus
        // .jpg. The image name is what locates the saved template.
        new TemplateExporter(activity).writeJson("PK-IMG-20260814-101010");
        MainActivity reopened = open(101, "editCards", "PK-IMG-20260814-101010.jpg");
        assertTrue(StartApp.waitFor(() -> reopened.textCount == 2));
        for (int i = 0; i < 2; i++) {
            // Texts are compared slot by slot, so the export and the reload must keep the texts in
            // the same order.
            TextStickerView saved = activity.textViews[i], loaded = reopened.textViews[i];
            assertEquals(saved.gettext(), loaded.gettext());
            assertEquals(saved.getFontpath(), loaded.getFontpath());
            assertEquals(saved.textPaint.getColor(), loaded.textPaint.getColor());
            assertEquals(saved.translateX, loaded.translateX);
            assertEquals(saved.translateY, loaded.translateY);
        }
        // Confirms the two texts really sit in different places, so the position checks above are
        // not passing only because both share one spot.
        assertNotEquals(activity.textViews[0].translateY, activity.textViews[1].translateY);
    }
}
