/*
 * Success callback that casts its raw result to Uri for the UploadHandler's onUploadSuccess; a
 * non-Uri result throws ClassCastException.
 */
package app.network.util;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

public class UriSuccessListener implements OnSuccessListener {
    public final UploadHandler owner;

    public UriSuccessListener(UploadHandler uploadHandler){
        this.owner = uploadHandler;
    }

    @Override
    public void onSuccess(Object result) {
        Uri uri = (Uri) result;
        owner.onUploadSuccess(uri);
    }
}
