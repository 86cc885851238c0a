/*
 * Holds resume state for WorkoutRemoteDataSource.postComment. When resumed, it stores the result,
 * sets the top bit of label and calls postComment again with null and this object. Besides label
 * and result, it has two slots typed for a repository and a request.
 */
package app.lannotia;

import co.mellalin.workouts.data.SingleLannoTiaRequestResponse;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncLannoTiaContinuation extends ContinuationImpl {
    public WorkoutRemoteDataSource L$0;
    public SingleLannoTiaRequestResponse L$1;
    public int label;

    public final WorkoutRemoteDataSource repository;
    public Object result;

    public SyncLannoTiaContinuation(WorkoutRemoteDataSource workoutRemoteDataSource, Continuation continuation) {
        super(continuation);
        this.repository = workoutRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR keeps the low bits and sets the sign bit; label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.repository.postComment(null, this);
    }
}
