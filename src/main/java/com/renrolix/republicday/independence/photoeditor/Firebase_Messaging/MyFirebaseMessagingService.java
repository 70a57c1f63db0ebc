/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is only logged, and an incoming
 * message that carries a notification part becomes a local notification whose tap opens
 * landing_Activity.
 */
package com.renrolix.republicday.independence.photoeditor.Firebase_Messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrolix.republicday.independence.photoeditor.Activities.landing_Activity;
import com.renrolix.republicday.independence.photoeditor.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onNewToken(String token) {
        Log.d("myfilters", "Refreshed token: " + token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.e("myfilters", "From: " + remoteMessage.getFrom());
        // A data-only message has no notification part to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.e("myfilters", "Notification Message Body: " + remoteMessage.getNotification().getBody());

        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

    }

    private void showNotification(String titleText, String messageText) {


        Intent intent = new Intent(this, landing_Activity.class);
        // If landing_Activity is already in the task, the activities above it are closed when the
        // notification is tapped.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this);
        builder.setContentTitle(titleText);
        builder.setContentText(messageText);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.new_icon);

        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id of 0 means each new message replaces the notification still showing instead
        // of adding another one.
        notificationManager.notify(0, builder.build());
    }
}
