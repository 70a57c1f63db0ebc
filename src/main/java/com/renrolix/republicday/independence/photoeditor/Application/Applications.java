package com.renrolix.republicday.independence.photoeditor.Application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import b.p.a_2;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.iid.FirebaseInstanceId;

import d.b.a.c.c_2;
import d.f.b.b.g.d_2;
import d.f.b.b.g.i_2;

/**
 * Application subclass that passes every context it hands out through localeDelegate first.
 */
public class Applications extends Application {

    c_2 localeDelegate;

    public Applications() {
        // Created in the constructor because attachBaseContext runs before onCreate and already
        // uses the delegate.
        localeDelegate = new c_2(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localeDelegate.a(base));
        a_2.l(this);
    }

    @Override

    public Context getApplicationContext() {
        // Callers of getApplicationContext get the context returned by localeDelegate, not the raw
        // one.
        return localeDelegate.b(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super, so the delegate sees the configuration the framework has already
        // applied.
        localeDelegate.c(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.facebook.drawee.b.a.c_2.a(this);
        AudienceNetworkAds.initialize(this);

        // Any failure below is logged and swallowed, so app startup carries on.
        try {
            // The policy is applied before detection is enabled, so file:// URIs are not reported
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            // The token is only written to the debug log; on failure the task's error goes to the
            // log instead.
            FirebaseInstanceId.b().c().b(new d_2<com.google.firebase.iid.a_2>() {
                @Override
                public void a(i_2<com.google.firebase.iid.a_2> task) {
                    if (!task.n()) {
                        Log.d("myfilters", "getInstanceId failed", task.i());
                        return;
                    }
                    // Get new Instance ID token
                    String token = task.j().a();
                    Log.d("myfilters", token);

                }
            });
        } catch (Exception e) {
            Log.d("Context", "Error");
            e.printStackTrace();
        }
    }

}
