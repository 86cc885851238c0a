/*
 * Carries the state of a suspended AuthRepository.fetchAndroidConfig call. invokeSuspend records
 * the awaited result, marks the label as resumed, re-enters fetchAndroidConfig with this object as
 * its continuation and returns whatever that call returns.
 */
package app.auth.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAndroidConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository repository;

    public FetchAndroidConfigContinuation(AuthRepository repository, Continuation completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that it is being resumed.
        this.label |= 0x80000000;
        return this.repository.fetchAndroidConfig(this);
    }
}
