// Stand-in for Firebase (com.google.firebase.FirebaseApp), which no registry serves with its Google services config.
package com.google.firebase;

import android.content.Context;

/** Holds the application context the other Firebase stand-ins read their resources with. */
public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /**
     * Firebase gives null when the options resource is absent; this stub always creates the app.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
