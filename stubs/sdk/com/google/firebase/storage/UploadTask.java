// Stand-in for the Firebase Cloud Storage SDK's UploadTask (com.google.firebase:firebase-storage).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * An upload of bytes to a path; the bytes are stored at once and the task succeeds, unless
 * FirebaseStorage.setNextUploadFails asked for a failure.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    UploadTask(String path, byte[] bytes) {
        if (FirebaseStorage.takeUploadFailure()) {
            // The SDK fails an upload with a StorageException instead.
            complete(null, new IOException("Upload failed: " + path));
            return;
        }
        FirebaseStorage.put(path, bytes);
        complete(new TaskSnapshot(), null);
    }

    /**
     * The state of a finished upload.
     */
    public class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
