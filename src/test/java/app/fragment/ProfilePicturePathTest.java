package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renrolix.republicday.independence.photoeditor.Activities.AddPhotoTest;
import com.renrolix.republicday.independence.photoeditor.Activities.MainActivity;
import com.renrolix.republicday.independence.photoeditor.R;
import com.renrolix.republicday.independence.photoeditor.StartApp;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ProfilePictureFragment hosted on its own (the category pager shows only its first three pages). */
@RunWith(RobolectricTestRunner.class)
public class ProfilePicturePathTest {

    private FragmentActivity host;

    @Before
    public void hostFragment() throws Exception {
        StartApp.launch();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfilePictureFragment()).commitNow();
    }

    @Test
    public void pickAndCropOpensProfilePictureCard() throws Exception {
        host.findViewById(R.id.ic_whatsapp).performClick();
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("image/*", gallery.getType());
        shadowOf(host).receiveResult(gallery, Activity.RESULT_CANCELED, null); // backed out: nothing happens
        assertEquals(null, shadowOf(host).getNextStartedActivityForResult());

        Uri cropped = shadowOf(AddPhotoTest.crop(host, AddPhotoTest.pick(host, R.id.ic_facebook, true))).getResultIntent().getData();
        Intent card = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(cropped.toString(), card.getStringExtra(ExtraKeys.uriSelectKey));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, card).setup().get();
        ImageView circle = main.findViewById(R.id.circularImageView);
        assertNotNull(((BitmapDrawable) circle.getDrawable()).getBitmap());
        assertEquals(main.getString(R.string.customizeyourcard), ((TextView) main.findViewById(R.id.title_home)).getText().toString());
    }

    @Test
    public void unreadablePhotoShowsErrorToast() throws Exception {
        AddPhotoTest.crop(host, AddPhotoTest.pick(host, R.id.ic_twitter, false));
        assertEquals("Error in loading image please try again!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
