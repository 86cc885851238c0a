package workout2;

import app.result.Success;
import co.mellalin.workouts.data.SingleWorkoutResponse;

import app.coroutine2.CoroutineSingletons;
import bi.ResultKt;
import dn.Unit;
import hn.Continuation;
import jn.SuspendLambda;
import qn.Function2;

/**
 * Caches the returned workout by its id and wraps the whole response in Success.
 */
public final class CacheSingleWorkoutCoroutine extends SuspendLambda implements Function2 {
    public Object response;
    public final WorkoutRepository repository;

    public CacheSingleWorkoutCoroutine(WorkoutRepository workoutRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRepository;
    }

    /**
     * Binds the response to a new instance, so separate invocations never share it.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CacheSingleWorkoutCoroutine cacheSingleWorkoutCoroutine = new CacheSingleWorkoutCoroutine(this.repository, (Continuation) continuation);
        cacheSingleWorkoutCoroutine.response = obj;
        return cacheSingleWorkoutCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((CacheSingleWorkoutCoroutine) create((SingleWorkoutResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before the cache is touched.
        ResultKt.throwOnFailure(obj);
        SingleWorkoutResponse singleWorkoutResponse = (SingleWorkoutResponse) this.response;
        WorkoutRepository workoutRepository = this.repository;
        // Replaces any cached workout with the same id; a null workout throws here.
        workoutRepository.workoutsById.put(new Long(singleWorkoutResponse.workout.id), singleWorkoutResponse.workout);
        return new Success(singleWorkoutResponse);
    }
}
