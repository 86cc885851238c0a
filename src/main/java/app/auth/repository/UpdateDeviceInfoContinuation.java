/*
 * Carries the state of a suspended AuthRepository.updateDeviceInfo call. invokeSuspend records the
 * awaited result, marks the label as resumed and calls the static updateDeviceInfo with the
 * repository, 0 for the int argument and this object as the continuation.
 */
package app.auth.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateDeviceInfoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository repository;

    public UpdateDeviceInfoContinuation(AuthRepository repository, Continuation completion) {
        this.repository = repository;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit tells the suspend function that it is being resumed.
        this.label |= 0x80000000;
        return AuthRepository.updateDeviceInfo(this.repository, 0, this);
    }
}
