// Stand-in for the Firebase Analytics SDK (com.google.firebase:firebase-analytics).
package com.google.firebase.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The app's analytics client; the app only obtains it.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
