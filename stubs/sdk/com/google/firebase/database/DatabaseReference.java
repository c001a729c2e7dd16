// Stand-in for the Firebase Realtime Database SDK's DatabaseReference (com.google.firebase:firebase-database).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * A location in the tree. Writes apply at once; reads are answered on the main thread.
 */
public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        String[] more = Arrays.stream(pathString.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        if (more.length == 0) {
            throw new IllegalArgumentException("Invalid path: " + pathString);
        }
        String[] joined = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(joined);
    }

    /**
     * Stores a copy of the value here, replacing what was there; null removes the location.
     * Beans are stored as their properties, as the real database does.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // The write is done before this returns and nothing is returned, unlike the SDK, whose
        // setValue returns a Task<Void> that completes once the server has the data.
        Object stored = ValueMapper.toTree(value);
        synchronized (FirebaseDatabase.LOCK) {
            if (path.length == 0) {
                FirebaseDatabase.ROOT.clear();
                if (stored instanceof Map) {
                    FirebaseDatabase.ROOT.putAll((Map<String, Object>) stored);
                }
                return;
            }
            Map<String, Object>[] parents = new Map[path.length];
            Map<String, Object> node = FirebaseDatabase.ROOT;
            for (int i = 0; i < path.length - 1; i++) {
                parents[i] = node;
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    if (stored == null) {
                        return;
                    }
                    next = new TreeMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            parents[path.length - 1] = node;
            if (stored == null) {
                node.remove(path[path.length - 1]);
                // Empty parents disappear, as there are no empty nodes in the tree.
                for (int i = path.length - 1; i > 0 && parents[i].isEmpty(); i--) {
                    parents[i - 1].remove(path[i - 1]);
                }
            } else {
                node.put(path[path.length - 1], stored);
            }
        }
    }

    /**
     * Reads this location once and hands the data, or the failure, to the listener on the main
     * thread.
     */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (FirebaseDatabase.takeReadFailure()) {
                listener.onCancelled(new DatabaseError(DatabaseError.DISCONNECTED, "The operation had to be aborted due to a network disconnect."));
                return;
            }
            listener.onDataChange(new DataSnapshot(read()));
        });
    }

    private Object read() {
        synchronized (FirebaseDatabase.LOCK) {
            Object node = FirebaseDatabase.ROOT;
            for (String key : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(key);
            }
            return ValueMapper.copy(node);
        }
    }
}
