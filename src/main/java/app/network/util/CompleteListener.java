/*
 * Forwards a finished Task<Uri>, successful or not, to the UploadHandler given at construction
 * through onUploadComplete.
 */
package app.network.util;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CompleteListener implements OnCompleteListener<Uri> {
    public final UploadHandler owner;

    public CompleteListener(UploadHandler uploadHandler){
        this.owner = uploadHandler;
    }

    @Override
    public void onComplete(Task<Uri> task) {
        owner.onUploadComplete(task);
    }
}
