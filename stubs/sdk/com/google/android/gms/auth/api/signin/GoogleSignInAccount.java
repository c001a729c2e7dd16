// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms:play-services-auth).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * The signed-in Google account.
 */
public class GoogleSignInAccount {
    /**
     * This stub keeps only id, display name and photo; the real account also carries e-mail and
     * tokens.
     */
    private final String id;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
