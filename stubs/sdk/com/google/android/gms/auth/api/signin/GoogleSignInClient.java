// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms:play-services-auth).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Makes the intent that starts the Google sign-in screen.
 */
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * The intent to start for a result; its result goes to
     * {@link GoogleSignIn#getSignedInAccountFromIntent}.
     */
    @NonNull
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_EMAIL_REQUESTED, options.emailRequested);
    }
}
