/*
 * Boots the app under Robolectric and checks that its first screen shows the statbtn and
 * btnlanguage views. Each test gets its own ContentServer, which is started on a folder before the
 * test and stopped after it. launch finds the launcher activity through the package manager and
 * drives it to resumed. waitFor and recreate are static helpers that pump the paused main looper
 * for asynchronous work and for a rotation. print walks the view tree depth first into a
 * StringBuilder, which the test writes to standard output before its assertions.
 */
package com.renrolix.republicday.independence.photoeditor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Starts the app as Android would: the Application from the manifest (Robolectric makes it), then
 * the manifest's launcher activity, created and resumed, with the content server stand-in serving
 * the folder named by -Dcontent.dir (default stubs/content). Prints the screen's visible views.
 * README: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Assigned in serveContent and stopped in stopContent, so each test runs against a freshly
     * started server.
     */
    private ContentServer server;

    @Before
    public void serveContent() throws Exception {
        // The folder comes from the content.dir system property. A relative path, such as the
        // default, resolves against the JVM's working directory.
        server = ContentServer.start(new File(System.getProperty("content.dir", "stubs/content")));
    }

    @After
    public void stopContent() {
        server.stop();
    }

    /** The manifest's MAIN/LAUNCHER activity, created, started and resumed. */
    public static Activity launch() throws Exception {
        // Limiting the query to the app's own package keeps launcher activities of other packages
        // out of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first match is used. If no launcher activity is declared, get(0) throws
        // IndexOutOfBoundsException, and a class that is not an Activity fails in asSubclass.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        // Passing the launcher intent makes getIntent() return it.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Work the app hands to real threads (Volley, AsyncTask, Glide) ends on the main looper: run it,
     * its clock keeping pace with real time, until done (at most 10 s). Whether it got done.
     */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round checks done first, then sleeps 20 ms of real time so background threads
        // progress, then advances the main looper's clock by the same 20 ms and runs whatever came
        // due. 500 rounds cap the wait at 10 s.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop. A timeout gives false, not an exception, so the caller
        // decides whether to assert.
        return done.getAsBoolean();
    }

    /** Recreates the activity as a rotation does. The new activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        activity.recreate();
        // recreate only posts the work; idling the looper carries out the destroy and the new
        // instance's start-up.
        ShadowLooper.idleMainLooper();
        // The new instance is the resumed activity of the same class that is not the old object.
        // The result is null when none has reached RESUMED.
        for (Activity resumed : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (resumed.getClass() == activity.getClass() && resumed != activity) {
                return (T) resumed;
            }
        }
        return null;
    }

    static void print(View view, String indent, StringBuilder out) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // left out entirely.
        if (!view.isShown()) {
            return;
        }
        // Ids of 0 or below, such as View.NO_ID (-1), print as "-".
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        // A line reads like "  Button #statbtn", with two more spaces for each level of depth.
        out.append(indent).append(view.getClass().getSimpleName()).append(" #").append(id);
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void startOpensLandingScreen() throws Exception {
        Activity activity = launch();
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        print(activity.getWindow().getDecorView(), "", screen);
        System.out.println(screen);
        // The null check comes first, so a missing view fails as an assertion rather than as a
        // NullPointerException on the next line.
        assertNotNull(activity.findViewById(R.id.statbtn));
        assertTrue(activity.findViewById(R.id.statbtn).isShown());
        assertTrue(activity.findViewById(R.id.btnlanguage).isShown());
    }
}
