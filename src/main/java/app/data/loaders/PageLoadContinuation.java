/*
 * Holds resume state for the paging source's load call. On resumption it stores the incoming
 * result and marks label's top bit. It then calls load again with a null first argument and this
 * object, so load receives label, savedInt and the result.
 */
package app.data.loaders;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for CaltaDorPagingSource.load
public final class PageLoadContinuation extends ContinuationImpl {
    // int local kept across suspension
    public int savedInt;
    public Object result;
    public int label;
    public final CaltaDorPagingSource loader;

    public PageLoadContinuation(CaltaDorPagingSource loader, Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the top bit and leaves label's lower bits as they
        // were: 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
