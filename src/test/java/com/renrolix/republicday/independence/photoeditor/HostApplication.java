/*
 * Starts the app's Application under Robolectric with the default FirebaseApp built from this
 * context first, so anything Applications.onCreate does with Firebase finds it ready.
 */
package com.renrolix.republicday.independence.photoeditor;

import com.google.firebase.FirebaseApp;
import com.renrolix.republicday.independence.photoeditor.Application.Applications;

/**
 * The manifest's Application as Robolectric hosts it. Android creates the manifest's content
 * providers (FirebaseInitProvider among them) before Application.onCreate; Robolectric does not,
 * so this does that provider's work first.
 */
public class HostApplication extends Applications {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
