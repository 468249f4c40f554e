package app.network.util;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

/**
 * What an upload through PhotoFileHelper reports: the download URL, a failure, and its end either
 * way.
 */
public interface UploadHandler {
    void onUploadSuccess(Uri downloadUrl);

    void onUploadFailed();

    void onUploadComplete(Task<Uri> task);
}
