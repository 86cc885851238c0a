/*
 * Holds resume state for WorkoutsPagingSource's load call. On resumption it stores the incoming
 * result and marks label's top bit. It then calls load again with a null first argument and this
 * object, so load receives label, savedInt and the result.
 */
package app.data.loaders;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for WorkoutsPagingSource.load
public final class WorkoutLoadContinuation extends ContinuationImpl {
    // int local kept across suspension
    public int savedInt;
    public Object result;
    public int label;
    public final WorkoutsPagingSource loader;

    public WorkoutLoadContinuation(WorkoutsPagingSource loader, Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the top bit and leaves label's lower bits as they
        // were: 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
