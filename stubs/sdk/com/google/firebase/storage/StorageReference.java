// Stand-in for the Firebase Cloud Storage SDK's StorageReference (com.google.firebase:firebase-storage).
package com.google.firebase.storage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileNotFoundException;

/**
 * A path in the bucket, such as "folder/name.jpg".
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Uploads the bytes here, replacing any object of the same path.
     */
    @NonNull
    public UploadTask putBytes(@NonNull byte[] bytes) {
        return new UploadTask(path, bytes);
    }

    /**
     * The http URL the stored object can be downloaded from; fails if nothing is stored here.
     */
    @NonNull
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        if (FirebaseStorage.exists(path)) {
            Uri.Builder url = new Uri.Builder().scheme("http").encodedAuthority("127.0.0.1:" + FirebaseStorage.port());
            for (String segment : path.split("/")) {
                url.appendPath(segment);
            }
            source.setResult(url.build());
        } else {
            // The SDK fails here with a StorageException whose code is ERROR_OBJECT_NOT_FOUND, not
            // this exception.
            source.setException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return source.getTask();
    }
}
