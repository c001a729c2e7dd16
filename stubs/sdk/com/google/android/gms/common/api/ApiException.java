// Stand-in for Google Play services' ApiException (com.google.android.gms:play-services-base).
package com.google.android.gms.common.api;

/**
 * A failed Google API call, with its status code.
 */
public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        // The status code lives only in the message here; the real ApiException exposes
        // getStatusCode().
        super(statusCode + ": " + message);
    }
}
