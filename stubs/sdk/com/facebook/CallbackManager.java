// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-core).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the Facebook callbacks registered for their request codes.
 */
public interface CallbackManager {

    /**
     * Hands a result to the callback registered for its request code; false when none is, so
     * the caller handles the result itself.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Called with a result for the request code it was registered under.
     */
    interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            return new Registry();
        }
    }

    /**
     * The callback manager Factory creates; the SDK's login registers its callbacks here.
     */
    class Registry implements CallbackManager {
        private final Map<Integer, Callback> callbacks = new HashMap<>();

        Registry() {
        }

        public void registerCallback(int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            if (callback == null) {
                return false;
            }
            callback.onActivityResult(resultCode, data);
            return true;
        }
    }
}
