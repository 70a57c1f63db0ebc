package com.renrolix.republicday.independence.photoeditor.Firebase_Messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.j;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.b_2;
import com.renrolix.republicday.independence.photoeditor.Activities.landing_Activity;
import com.renrolix.republicday.independence.photoeditor.R;

/**
 * Turns each received push message into a local notification that opens landing_Activity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void k(String s) {
        // The refreshed token is only logged; nothing else is done with it.
        Log.d("myfilters", "Refreshed token: " + s);

    }

    @Override
    public void i(b_2 remoteMessage) {


        Log.e("myfilters", "From: " + remoteMessage.l());
        Log.e("myfilters", "Notification Message Body: " + remoteMessage.q().a());

        showNotification(remoteMessage.q().b(), remoteMessage.q().a());

    }

    private void showNotification(String titleText, String messageText) {


        Intent intent = new Intent(this, landing_Activity.class);
        // If landing_Activity is already in the task, the activities above it are closed rather
        // than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT: this PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        j.e_2 mBuilder =
                new j.e_2(this);
        mBuilder.k(titleText);
        mBuilder.j(messageText);
        mBuilder.f(true);
        mBuilder.u(R.drawable.new_icon);

        mBuilder.i(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, mBuilder.b());
    }
}
