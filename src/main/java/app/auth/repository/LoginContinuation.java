/*
 * Keeps the state of a suspended AuthRepository.login call, with owner and text saved across the
 * suspension. invokeSuspend stores the awaited result, marks the label as resumed and calls login
 * again with this object, passing null for both of the other arguments.
 */
package app.auth.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation extends ContinuationImpl {
    public AuthRepository owner;
    public String text;
    public Object result;
    public int label;
    public final AuthRepository repository;

    public LoginContinuation(AuthRepository repository, Continuation completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that it is being resumed.
        this.label |= 0x80000000;
        return this.repository.login(null, null, this);
    }
}
