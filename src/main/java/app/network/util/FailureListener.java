/*
 * Failure callback that logs the exception through DebugLog under PhotoFileHelper.TAG, then tells
 * the UploadHandler through onUploadFailed.
 */
package app.network.util;

import com.google.android.gms.tasks.OnFailureListener;

import app.logging.DebugLog;

public class FailureListener implements OnFailureListener {
    public final UploadHandler owner;

    public FailureListener(UploadHandler uploadHandler){
        this.owner = uploadHandler;
    }

    @Override
    public void onFailure(Exception exception) {
        // handle unsuccessful uploads
        DebugLog.logException(exception, DebugLog.builder("onFailure: exception is "), PhotoFileHelper.TAG);
        owner.onUploadFailed();
    }
}
