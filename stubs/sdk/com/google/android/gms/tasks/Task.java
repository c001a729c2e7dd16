// Stand-in for Google Play services Tasks' Task (com.google.android.gms:play-services-tasks).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous operation. It completes once, with a result or an exception;
 * listeners run on the main thread, also when added after completion.
 */
public class Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    protected Task() {
    }

    /**
     * Completes the task with a result, or with an exception when error is not null.
     */
    protected final void complete(TResult result, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = error;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : toRun) {
            post(runnable);
        }
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Throws IllegalStateException here, while the real Task wraps the failure in
            // RuntimeExecutionException.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /**
     * Like {@link #getResult()}, but a failure of the given type is thrown as it is.
     */
    public synchronized <X extends Throwable> TResult getResult(@NonNull Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    @NonNull
    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    @NonNull
    public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    private void whenComplete(Runnable runnable) {
        synchronized (this) {
            if (!complete) {
                waiting.add(runnable);
                return;
            }
        }
        post(runnable);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
