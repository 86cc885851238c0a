/*
 * Carries the state of a suspended AuthRepository.fetchUserProfile call, with the owner and flag
 * fields kept across the suspension. invokeSuspend saves the awaited result, marks the label as
 * resumed and calls fetchUserProfile again with this object, passing false for the boolean
 * argument.
 */
package app.auth.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public AuthRepository owner;
    public boolean flag;
    public Object result;
    public int label;
    public final AuthRepository repository;

    public FlagContinuation(AuthRepository repository, Continuation completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that it is being resumed.
        this.label |= 0x80000000;
        return this.repository.fetchUserProfile(false, this);
    }
}
