package executor;

import android.os.Handler;
import android.os.Looper;

import h.PriorityRunnable;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    /**
     * Its type must match mode: TaskRunner for 0, Executor for 1, Handler for anything else.
     */
    public final Object target;
    public final int mode;

    public MainThreadExecutor(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable r) {
        // A target that does not match mode fails with ClassCastException here, on the first
        // execute, not at construction.
        int i = this.mode;
        Object obj = this.target;
        // mode 0 posts to the task runner's main handler, mode 1 wraps the runnable for another executor,
        // any other mode posts to the held handler
        switch (i) {
            case 0:
                ((TaskRunner) obj).mainHandler.post(r);
                return;
            case 1:
                ((Executor) obj).execute(new PriorityRunnable(r, 15));
                return;
            default:
                ((Handler) obj).post(r);
                return;
        }
    }

    /**
     * Mode 2 takes the default branch, so tasks post to the main looper.
     */
    public MainThreadExecutor() {
        this.mode = 2;
        this.target = new Handler(Looper.getMainLooper());
    }
}
