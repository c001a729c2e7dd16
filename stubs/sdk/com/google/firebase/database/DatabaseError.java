// Stand-in for the Firebase Realtime Database SDK's DatabaseError (com.google.firebase:firebase-database).
package com.google.firebase.database;

/**
 * Why a read was cancelled.
 */
public class DatabaseError {
    public static final int DISCONNECTED = -4;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + code + " " + message;
    }
}
