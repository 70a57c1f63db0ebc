/*
 * Robolectric tests of MyFirebaseMessagingService, created the way the messaging library finds it:
 * by resolving the MESSAGING_EVENT action within the app's package. A notification message, built
 * from the extras the library reads, posts a notification with id 0 that auto-cancels and opens
 * the landing screen, and a later one replaces it. A message with only data fields posts nothing.
 * A new token is logged at debug level under "myfilters".
 */
package com.renrolix.republicday.independence.photoeditor.Firebase_Messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.renrolix.republicday.independence.photoeditor.Activities.landing_Activity;
import com.renrolix.republicday.independence.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    /** The library finds the app's service by the MESSAGING_EVENT action within the package and starts it. */
    @Before
    public void startServiceAsTheLibraryFindsIt() throws Exception {
        // Resolving through the package manager proves the manifest declares a service for this
        // action, and its class name is what gets built.
        ResolveInfo found = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        service = (MyFirebaseMessagingService) Robolectric.buildService(
                Class.forName(found.serviceInfo.name).asSubclass(Service.class)).create().get();
    }

    /** The extras of a notification message as FCM delivers them; the library wraps them in a RemoteMessage. */
    private static RemoteMessage message(String title, String body) {
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        // The gcm.n.* keys are the notification part of the message; without them, as in
        // dataOnlyMessagePostsNothing, the message carries only data.
        extras.putString("gcm.n.e", "1");
        extras.putString("gcm.n.title", title);
        extras.putString("gcm.n.body", body);
        return new RemoteMessage(extras);
    }

    @Test
    public void messagePostsNotificationThatOpensLandingAndNextReplacesIt() throws Exception {
        service.onMessageReceived(message("Happy Independence Day", "New cards are here"));
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is posted with id 0.
        Notification n = nm.getNotification(0);
        assertEquals("Happy Independence Day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New cards are here", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.new_icon, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Sending the content intent must start landing_Activity.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(landing_Activity.class.getName(), opened.getComponent().getClassName());

        service.onMessageReceived(message("Second", "Replaces the first"));
        // The second message reuses id 0, so it replaces the first instead of adding a second
        // entry.
        assertEquals(1, nm.size());
        assertEquals("Second", nm.getNotification(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        // Only a data field and no notification keys, so the service has nothing to show.
        extras.putString("cards", "12");
        service.onMessageReceived(new RemoteMessage(extras));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void newTokenIsLogged() {
        service.onNewToken("token-42");
        // The token appears in a DEBUG-level entry under the "myfilters" tag.
        assertTrue(ShadowLog.getLogsForTag("myfilters").stream()
                .anyMatch(l -> l.type == Log.DEBUG && l.msg.contains("token-42")));
    }
}
