package com.renrolix.republicday.independence.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renrolix.republicday.independence.photoeditor.Application.Applications;
import com.renrolix.republicday.independence.photoeditor.Utils.ExtraKeys;
import com.renrolix.republicday.independence.photoeditor.Utils.NetworkUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.callback.CallbackRegistry;
import contentserver.ContentServer;
import gallery2.ImageItem;
import gallery2.ImageScanner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void applicationStartsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Applications);
    }

    @Test
    public void isConnectedWithWifiMobileAndNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(NetworkUtils.isConnected(context));
        assertEquals("2", NetworkUtils.getNetworkStatus(context)[0]);

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isConnected(context));
        assertEquals("1", NetworkUtils.getNetworkStatus(context)[0]);

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(NetworkUtils.isConnected(context));
    }

    @Test
    public void imageScannerListsOnlyJpgFiles() throws Exception {
        File dir = folder.newFolder("Images");
        new File(dir, "a.jpg").createNewFile();
        new File(dir, "b.png").createNewFile();
        new File(dir, "c.jpg.json").createNewFile();
        List<ImageItem> images = new ImageScanner(context).loadImages(dir);
        assertEquals(1, images.size());
        assertEquals("a.jpg", images.get(0).getName());
        assertTrue(new ImageScanner(context).loadImages(new File(dir, "missing")).isEmpty());
    }

    @Test
    public void callbackRegistryCallsTheListenerSet() {
        int[] calls = {0};
        CallbackRegistry.getInstance().setListener(() -> calls[0]++);
        CallbackRegistry.getInstance().notifyCallback();
        assertEquals(1, calls[0]);
    }

    @Test
    public void downloadBitmapDecodesServedImageAndNoStreamOn404() throws Exception {
        File host = folder.newFolder("cardmaker.example", "cards");
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(host, "one.png"))) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentServer server = ContentServer.start(folder.getRoot());
        try {
            Bitmap bitmap = ExtraKeys.downloadBitmap("http://cardmaker.example/cards/one.png");
            assertNotNull(bitmap);
            assertEquals(3, bitmap.getWidth());
            assertNull(ExtraKeys.openUrlStream("http://cardmaker.example/cards/none.png"));
        } finally {
            server.stop();
        }
    }
}
