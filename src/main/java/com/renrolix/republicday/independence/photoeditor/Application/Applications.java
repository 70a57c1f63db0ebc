/*
 * Sets up the process-wide application object. A locale delegate wraps the base context, the
 * application context and configuration changes so that the chosen language applies across the
 * app. onCreate then starts Fresco and the Audience Network SDK, installs a relaxed VM StrictMode
 * policy, and asks Firebase for the instance ID token, which it only logs.
 */
package com.renrolix.republicday.independence.photoeditor.Application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.iid.FirebaseInstanceId;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class Applications extends Application {

    /**
     * Created in the constructor rather than in onCreate because attachBaseContext runs first and
     * already needs it.
     */
    LocalizationApplicationDelegate localeDelegate;

    public Applications() {
        localeDelegate = new LocalizationApplicationDelegate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The delegate's wrapped context is passed up so that resources resolve in the stored
        // locale. MultiDex is installed right after, once a base context exists.
        super.attachBaseContext(localeDelegate.attachBaseContext(base));
        MultiDex.install(this);
    }

    @Override

    public Context getApplicationContext() {
        return localeDelegate.getApplicationContext(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the delegate reapply its locale after the system configuration changes.
        localeDelegate.onConfigurationChanged(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        AudienceNetworkAds.initialize(this);

        try {
            // The policy is applied before detection is enabled, so file:// URIs are not reported
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            // The token request completes asynchronously, so any exception thrown later inside the
            // listener is not caught by the surrounding try.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
                @Override
                public void onComplete(Task<com.google.firebase.iid.InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.d("myfilters", "getInstanceId failed", task.getException());
                        return;
                    }
                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    Log.d("myfilters", token);

                }
            });
        } catch (Exception e) {
            Log.d("Context", "Error");
            e.printStackTrace();
        }
    }

}
