// Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database):
// one in-process JSON-like tree, shared by every instance in this class loader.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

/**
 * Entry point of the database. The tree lives in memory for the life of the process; it holds
 * maps of children and plain values (String, Boolean, Long, Double), never empty maps.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    static final Object LOCK = new Object();
    static final Map<String, Object> ROOT = new TreeMap<>();
    private static boolean failNextRead;

    private FirebaseDatabase() {
    }

    @NonNull
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    /**
     * Makes the next single-value read end in onCancelled, as a read does when the connection
     * fails (for tests).
     */
    public static void setNextReadFails(boolean fails) {
        synchronized (LOCK) {
            failNextRead = fails;
        }
    }

    static boolean takeReadFailure() {
        synchronized (LOCK) {
            boolean fails = failNextRead;
            failNextRead = false;
            return fails;
        }
    }
}
