/*
 * Holds the suspended state of createWidgetSession. When resumed, it stores the incoming result
 * and re-enters that method with itself, so the method can continue from the saved label.
 */
package terra;

import hn.Continuation2;

import jn.ContinuationImpl;

public final class ConnectionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TerraWidgetRepository repository;

    public ConnectionsContinuation(TerraWidgetRepository repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object part) {
        this.result = part;
        // The sign bit tells the suspended method that it is being resumed.
        this.label |= 0x80000000;
        return repository.createWidgetSession(this);
    }
}
