package app.network.util;

import f.l.a.b.n.c;
import f.l.a.b.n.l_2;
import f.l.a.b.n.m_2;
import f.l.b.i0.d0;
import f.l.b.i0.i0;
import f.l.b.i0.v;

import java.util.Objects;

public class TaskContinuation implements c {

    public final d0 source;

    public TaskContinuation(d0 source){
        this.source = source;
    }

    @Override
    public Object then(l_2 task) {
        // A failed task's exception is only printed; the method goes on and still starts the new
        // work.
        if (!task.q()){
            try {
                throw task.l();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // A null source throws here, before any work is queued.
        Objects.requireNonNull(source);
        m_2 taskCompletionSource = new m_2<>();
        i0 backgroundExecutor = i0.a;
        // the work runs on the scheduler's executor and completes the returned task
        v runnable = new v(source,taskCompletionSource);
        i0.c.execute(runnable);
        return taskCompletionSource.a_3;
    }
}
