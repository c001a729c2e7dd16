// Stand-in for Google Play services Tasks' TaskCompletionSource (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Creates a {@link Task} and completes it.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(@NonNull Exception e) {
        task.complete(null, e);
    }
}
