// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms:play-services-auth). The
// sign-in screen is Google's and is not rebuilt: the sign-in intent is started for a result, and
// the result intent carries the account (EXTRA_ID, EXTRA_DISPLAY_NAME, EXTRA_PHOTO_URL).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Entry point of Google sign-in.
 */
public final class GoogleSignIn {
    /** The action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Whether the sign-in asks for the e-mail address, in the sign-in intent (boolean). */
    public static final String EXTRA_EMAIL_REQUESTED = "com.google.android.gms.auth.EMAIL_REQUESTED";
    /** The account's id in the result intent; without it the sign-in failed or was cancelled. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.ID";
    /** The account's display name in the result intent. */
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.DISPLAY_NAME";
    /** The account's photo URL in the result intent (optional). */
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.PHOTO_URL";
    /** The status code of a cancelled sign-in. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Activity activity, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * A completed task with the account the result intent carries; without one it fails with
     * an ApiException.
     */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        if (data != null && data.getStringExtra(EXTRA_ID) != null) {
            String photo = data.getStringExtra(EXTRA_PHOTO_URL);
            source.setResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_DISPLAY_NAME),
                    photo != null ? Uri.parse(photo) : null));
        } else {
            // Every failure reports SIGN_IN_CANCELLED here, while the real method passes on the
            // status the sign-in returned.
            source.setException(new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
        }
        return source.getTask();
    }
}
