/* Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): a path in the bucket folder. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Writes the bytes as this object; the task ends when they are stored. */
    public Task<Void> putBytes(byte[] bytes) {
        // Unlike the real putBytes, which returns an UploadTask whose result is a TaskSnapshot,
        // this task's result is null; its failures here are plain I/O exceptions rather than
        // StorageException.
        return Tasks.call(FirebaseStorage.WORKER, () -> {
            File file = file();
            File folder = file.getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new FileNotFoundException("Cannot create " + folder);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return null;
        });
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.call(FirebaseStorage.WORKER, () -> {
            File file = file();
            if (!file.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + path);
            }
            return Uri.fromFile(file);
        });
    }

    public Task<Void> delete() {
        return Tasks.call(FirebaseStorage.WORKER, () -> {
            if (!file().delete()) {
                throw new FileNotFoundException("Object does not exist at location: " + path);
            }
            return null;
        });
    }

    private File file() {
        return new File(FirebaseStorage.bucket, path);
    }
}
