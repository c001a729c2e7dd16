// Stand-in for the Facebook SDK's LoginResult (com.facebook.android:facebook-login).
package com.facebook.login;

/**
 * A successful login; the signed-in user is the current Profile.
 */
public class LoginResult {
    LoginResult() {
    }
}
