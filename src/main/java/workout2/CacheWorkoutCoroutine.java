package workout2;

import app.result.Success;
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Receives a SingleWorkoutItemRequestResponse and stores its workout item in the repository's
 * workoutItemsById cache, keyed by the item's id. It then returns the unchanged response in
 * Success. create copies the repository into a fresh instance and attaches the response. invoke
 * casts its first argument to that response type, builds the instance and runs the body at once.
 */
public final class CacheWorkoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;
    public final WorkoutRepository repository;

    public CacheWorkoutCoroutine(WorkoutRepository workoutRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CacheWorkoutCoroutine cacheWorkoutCoroutine = new CacheWorkoutCoroutine(this.repository, (Continuation) continuation);
        cacheWorkoutCoroutine.response = obj;
        return cacheWorkoutCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // A first argument of any other type throws ClassCastException here, before the cache is
        // touched.
        return ((CacheWorkoutCoroutine) create((SingleWorkoutItemRequestResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failure result; invoke passes Unit, so the body always proceeds on
        // that path.
        ResultKt.throwOnFailure(obj);
        SingleWorkoutItemRequestResponse singleWorkoutItemRequestResponse = (SingleWorkoutItemRequestResponse) this.response;
        WorkoutRepository workoutRepository = this.repository;
        // Overwrites any cached item with the same id: an item with id 5 replaces the entry under
        // 5L. If there is no entry, one is added.
        workoutRepository.workoutItemsById.put(new Long(singleWorkoutItemRequestResponse.getWorkoutItem().getId()), singleWorkoutItemRequestResponse.getWorkoutItem());
        return new Success(singleWorkoutItemRequestResponse);
    }
}
