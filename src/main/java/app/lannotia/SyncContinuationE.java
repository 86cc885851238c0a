/*
 * Holds resume state for WorkoutRemoteDataSource.getResults. When resumed, it keeps the result,
 * flags label and calls getResults again with 0 and this object.
 */
package app.lannotia;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuationE extends ContinuationImpl {
    public int label;

    public final WorkoutRemoteDataSource repository;
    public Object result;

    public SyncContinuationE(WorkoutRemoteDataSource workoutRemoteDataSource, Continuation continuation) {
        super(continuation);
        this.repository = workoutRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR touches only the top bit, so label 0 becomes -2147483648 and any lower bits stay
        // as they were.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getResults(0, this);
    }
}
