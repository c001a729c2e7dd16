// Stand-in for Play In-App Review's ReviewManager (com.google.android.play:review). The review
// card is Play's and is not rebuilt: launching records it in SdkEvents and the log.
package com.google.android.play.core.review;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ralvalio.laplapfu.sdk.SdkEvents;

/**
 * Asks for and launches the in-app review flow; both always succeed.
 */
public class ReviewManager {
    ReviewManager() {
    }

    @NonNull
    public Task<ReviewInfo> requestReviewFlow() {
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        source.setResult(new ReviewInfo());
        return source.getTask();
    }

    @NonNull
    public Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo) {
        // Recorded on every call, though Play may show no card and still succeed.
        SdkEvents.record(SdkEvents.REVIEW_FLOW);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
