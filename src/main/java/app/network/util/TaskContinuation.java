package app.network.util;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

import java.util.Objects;

public class TaskContinuation implements Continuation {

    public final StorageReference source;

    public TaskContinuation(StorageReference source){
        this.source = source;
    }

    @Override
    public Object then(Task task) throws Exception {
        // A failed task's exception is printed and thrown on, so the returned task fails with it
        // and no new work starts.
        if (!task.isSuccessful()){
            try {
                throw task.getException();
            } catch (Exception e){
                e.printStackTrace();
                throw e;
            }
        }
        // A null source throws here, before any work is queued.
        Objects.requireNonNull(source);
        // the storage's worker looks up the download URL and completes the returned task
        return source.getDownloadUrl();
    }
}
