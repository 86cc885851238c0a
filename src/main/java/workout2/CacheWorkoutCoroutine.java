package workout2;

import app.result.Success;
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse;

import app.coroutine2.CoroutineSingletons;
import bi.ResultKt;
import dn.Unit;
import hn.Continuation;
import jn.SuspendLambda;
import qn.Function2;

/**
 * Caches the returned workout item by its id and wraps the whole response in Success.
 */
public final class CacheWorkoutCoroutine extends SuspendLambda implements Function2 {
    public Object response;
    public final WorkoutRepository repository;

    public CacheWorkoutCoroutine(WorkoutRepository workoutRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRepository;
    }

    /**
     * Binds the response to a new instance, so separate invocations never share it.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CacheWorkoutCoroutine cacheWorkoutCoroutine = new CacheWorkoutCoroutine(this.repository, (Continuation) continuation);
        cacheWorkoutCoroutine.response = obj;
        return cacheWorkoutCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((CacheWorkoutCoroutine) create((SingleWorkoutItemRequestResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume rethrows here, before the cache is touched.
        ResultKt.throwOnFailure(obj);
        SingleWorkoutItemRequestResponse singleWorkoutItemRequestResponse = (SingleWorkoutItemRequestResponse) this.response;
        WorkoutRepository workoutRepository = this.repository;
        // Replaces any cached item with the same id; a null workoutItem throws here.
        workoutRepository.workoutItemsById.put(new Long(singleWorkoutItemRequestResponse.workoutItem.id), singleWorkoutItemRequestResponse.workoutItem);
        return new Success(singleWorkoutItemRequestResponse);
    }
}
