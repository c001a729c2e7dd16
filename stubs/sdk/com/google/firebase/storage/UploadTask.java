// Stand-in for the Firebase Cloud Storage SDK's UploadTask (com.google.firebase:firebase-storage).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * An upload of bytes to a path; the bytes are stored at once and the task succeeds.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    UploadTask(String path, byte[] bytes) {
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
