package app.network.util;

import app.logging.DebugLog;

public class FailureListener implements f.l.a.b.n.g_2 {
    public final UploadHandler owner;

    public FailureListener(UploadHandler uploadHandler){
        this.owner = uploadHandler;
    }

    @Override
    public void onFailure(Exception exception) {
        // handle unsuccessful uploads
        DebugLog.logException(exception, DebugLog.builder("onFailure: exception is "), PhotoFileHelper.TAG);
        // The owner is told only that the upload failed; the exception goes no further than the
        // log.
        owner.onUploadFailed();
    }
}
