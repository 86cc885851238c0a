/*
 * Holds the resume state of a suspended syncClient call on its owning fetcher; when resumed it
 * stores the result and calls syncClient again with 0L and this frame.
 */
package app.caltador;

import hn.Continuation;

import jn.ContinuationImpl;

public final class DelayedResumeContinuation extends ContinuationImpl {
    public final CaltaDorFetcher owner;
    public Object result;
    public int label;

    public DelayedResumeContinuation(CaltaDorFetcher caltaDorFetcher, Continuation continuation) {
        super(continuation);
        this.owner = caltaDorFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering, so the call can tell a resumed frame from
        // a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncClient(0L, this);
    }
}
