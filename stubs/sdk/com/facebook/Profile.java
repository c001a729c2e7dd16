// Stand-in for the Facebook SDK's Profile (com.facebook.android:facebook-core).
package com.facebook;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in Facebook user's public profile. Setting a different current profile tells every
 * tracking ProfileTracker.
 */
public final class Profile {
    private static Profile currentProfile;
    static final List<ProfileTracker> trackers = new ArrayList<>();

    private final String id;
    private final String name;
    private final Uri pictureUri;

    /**
     * @param pictureUri the profile picture, or null for the one Facebook's Graph API serves
     */
    public Profile(String id, String name, @Nullable Uri pictureUri) {
        this.id = id;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    @Nullable
    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(@Nullable Profile profile) {
        Profile old = currentProfile;
        currentProfile = profile;
        if (!Objects.equals(old, profile)) {
            for (ProfileTracker tracker : new ArrayList<>(trackers)) {
                tracker.onCurrentProfileChanged(old, profile);
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The profile picture at the given size in pixels.
     */
    public Uri getProfilePictureUri(int width, int height) {
        // With no picture URI this gives a localhost address, not the Graph API picture URL the
        // Facebook SDK returns.
        Uri base = pictureUri != null ? pictureUri
                : Uri.parse("http://localhost").buildUpon().appendPath(id).appendPath("picture").build();
        return base.buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Profile)) {
            return false;
        }
        Profile other = (Profile) o;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name) && Objects.equals(pictureUri, other.pictureUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, pictureUri);
    }
}
