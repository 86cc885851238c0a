/*
 * Groups the threading tools used by callers: a main-looper Handler, an adapter over the supplied
 * ExecutorService, a coroutine dispatcher built on that adapter, and a main-thread Executor.
 * submit sends work to the background service, while mainExecutor uses mode 0 of
 * MainThreadExecutor to post runnables to mainHandler.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import gq.ExecutorCoroutineDispatcherImpl;

import java.util.concurrent.ExecutorService;

import n8.ExecutorServiceAdapter;

public final class TaskRunner implements LoadState {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorServiceAdapter executor;
    public final ExecutorCoroutineDispatcherImpl dispatcher;
    /**
     * Mode 0 reads mainHandler only when execute runs, and mainHandler is initialised first in
     * field order anyway.
     */
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor(TaskRunner.this, 0);

    public TaskRunner(ExecutorService executorService) {
        this.executor = new ExecutorServiceAdapter(executorService);
        // Must follow the executor assignment, since the dispatcher wraps that adapter and would
        // otherwise get null.
        dispatcher = new ExecutorCoroutineDispatcherImpl(executor);
    }

    public final void submit(Runnable runnable) {
        executor.execute(runnable);
    }
}
