// Stand-in for the Firebase Realtime Database SDK's DatabaseException (com.google.firebase:firebase-database).
package com.google.firebase.database;

/**
 * A value could not be converted to or from the stored data.
 */
public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
