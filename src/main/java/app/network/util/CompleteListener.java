package app.network.util;

import android.net.Uri;

import f.l.a.b.n.l_2;

public class CompleteListener implements f.l.a.b.n.f_2<Uri> {
    public final UploadHandler owner;

    public CompleteListener(UploadHandler uploadHandler){
        this.owner = uploadHandler;
    }

    @Override
    public void onComplete(l_2<Uri> task) {
        // The task is passed on unchanged, whether it succeeded or failed.
        owner.onUploadComplete(task);
    }
}
