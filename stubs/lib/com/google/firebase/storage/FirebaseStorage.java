/*
 * Stand-in for Firebase Storage (not served here): the bucket is a folder in the app's files, an
 * object is a file there and its download URL is the file's file: URI. Work runs on one background
 * thread and reports through play-services Tasks, as the real library does. Only the calls the app
 * makes are here.
 */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseStorage {
    static final Executor WORKER = Executors.newSingleThreadExecutor();
    static File bucket;
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (bucket == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** The object a download URL of this bucket names. */
    public StorageReference getReferenceFromUrl(String url) {
        String path = Uri.parse(url).getPath();
        String root = bucket.getAbsolutePath() + "/";
        if (!url.startsWith("file:") || path == null || !path.startsWith(root)) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
        }
        return new StorageReference(path.substring(root.length()));
    }
}
