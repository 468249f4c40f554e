/*
 * Part of the Firebase Storage stand-in (see FirebaseStorage): Firebase learns the app's context
 * from a provider that starts with the app; this one gives the stand-in its bucket folder. It holds
 * no data of its own.
 */
package com.google.firebase.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class StorageInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        FirebaseStorage.bucket = new File(getContext().getFilesDir(), "firebase-storage");
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
