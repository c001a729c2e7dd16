// Stand-in for the Facebook SDK's ProfileTracker (com.facebook.android:facebook-core).
package com.facebook;

import androidx.annotation.Nullable;

/**
 * Told of every change of the current profile from its creation until stopTracking.
 */
public abstract class ProfileTracker {

    public ProfileTracker() {
        Profile.trackers.add(this);
    }

    protected abstract void onCurrentProfileChanged(@Nullable Profile oldProfile, @Nullable Profile currentProfile);

    public void stopTracking() {
        Profile.trackers.remove(this);
    }
}
