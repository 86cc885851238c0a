/*
 * Keeps the state of a suspended AuthRepository.updateUser call, with the owner field saved across
 * the suspension. invokeSuspend stores the awaited result, marks the label as resumed and calls
 * updateUser again with this object, passing 0L and null for the other arguments.
 */
package app.auth.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateUserContinuation extends ContinuationImpl {
    public AuthRepository owner;
    public Object result;
    public int label;
    public final AuthRepository repository;

    public UpdateUserContinuation(AuthRepository repository, Continuation completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that it is being resumed.
        this.label |= 0x80000000;
        return this.repository.updateUser(0L, null, this);
    }
}
