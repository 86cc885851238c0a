/*
 * Holds resume state for WorkoutRemoteDataSource.updateWarmUp. When resumed, it records the
 * result, flags label and calls updateWarmUp again with 0, three nulls and this same object.
 */
package app.lannotia;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationR extends ContinuationImpl {
    public int label;

    public final WorkoutRemoteDataSource repository;
    public Object result;

    public SyncContinuationR(WorkoutRemoteDataSource workoutRemoteDataSource, Continuation continuation) {
        super(continuation);
        this.repository = workoutRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes; label 2 becomes -2147483646, and the value 2 still sits in the
        // low bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateWarmUp(0, null, null, null, this);
    }
}
