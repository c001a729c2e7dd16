// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login). The login
// screen is Facebook's and is not rebuilt: the login intent is started for a result, and the
// result intent carries the account (EXTRA_ID, EXTRA_NAME, EXTRA_PICTURE_URL).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts the Facebook login and turns its result into the current Profile and a callback.
 */
public class LoginManager {
    /** The action of the login intent. */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    /** The request code the login is started for; only this code reaches the login callback. */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    /** The requested permissions in the login intent (a String ArrayList). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    /** The account's id in the result intent; without it the login is cancelled. */
    public static final String EXTRA_ID = "com.facebook.login.ID";
    /** The account's name in the result intent. */
    public static final String EXTRA_NAME = "com.facebook.login.NAME";
    /** The account's picture URL in the result intent (optional). */
    public static final String EXTRA_PICTURE_URL = "com.facebook.login.PICTURE_URL";

    private static LoginManager instance;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /**
     * Has the callback manager pass login results to the callback: RESULT_OK with an account
     * sets the current profile and succeeds, anything else cancels.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Registry)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManager.Registry) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            // This stub never calls onError, while the Facebook SDK reports failed logins through
            // it.
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_ID) != null) {
                String picture = data.getStringExtra(EXTRA_PICTURE_URL);
                Profile.setCurrentProfile(new Profile(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_NAME),
                        picture != null ? Uri.parse(picture) : null));
                callback.onSuccess(new LoginResult());
            } else {
                callback.onCancel();
            }
        });
    }
}
