// Stand-in for Play In-App Review's ReviewManagerFactory (com.google.android.play:review).
package com.google.android.play.core.review;

import android.content.Context;

import androidx.annotation.NonNull;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    @NonNull
    public static ReviewManager create(@NonNull Context context) {
        // The context is ignored here, unlike Play's factory.
        return new ReviewManager();
    }
}
