/*
 * Holds the suspended state of fetchGraphs. When resumed, it records the result and re-enters that
 * method with itself and a null first argument, so the method resumes from the saved label.
 */
package terra;

import hn.Continuation2;

import jn.ContinuationImpl;

public final class FetchStatusContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TerraWidgetRepository repository;

    public FetchStatusContinuation(TerraWidgetRepository repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object part) {
        this.result = part;
        // The sign bit tells the suspended method that it is being resumed.
        this.label |= 0x80000000;
        return repository.fetchGraphs(null, this);
    }
}
