/*
 * Applies a WorkoutsResponse to two repository caches, then passes the response on unchanged
 * inside Success. The two caches are handled differently. Returned workouts are only ever removed
 * from workoutsById. Returned items only overwrite entries already present in workoutItemsById and
 * are never added. create copies the repository into a fresh instance and attaches the response,
 * and invoke runs the body at once with no suspension.
 */
package workout2;

import app.result.Success;
import co.mellalin.workouts.data.WorkoutDto;
import co.mellalin.workouts.data.WorkoutItemDto;
import co.mellalin.workouts.data.WorkoutsResponse;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;

/**
 * Evicts the returned workouts from the cache, refreshes those of their items already cached, then wraps the
 * response.
 */
public final class RefreshWorkoutsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;
    public final WorkoutRepository repository;

    public RefreshWorkoutsCoroutine(WorkoutRepository workoutRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RefreshWorkoutsCoroutine refreshWorkoutsCoroutine = new RefreshWorkoutsCoroutine(this.repository, (Continuation) continuation);
        refreshWorkoutsCoroutine.response = obj;
        return refreshWorkoutsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Any first argument that is not a WorkoutsResponse throws ClassCastException here, before
        // either cache changes.
        return ((RefreshWorkoutsCoroutine) create((WorkoutsResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failure result; invoke passes Unit, so the body always runs on that
        // path.
        ResultKt.throwOnFailure(obj);
        WorkoutsResponse workoutsResponse = (WorkoutsResponse) this.response;
        // Drop the cached workouts that came back, then refresh the cached items that came back
        Iterator it = workoutsResponse.getWorkouts().iterator();
        while (it.hasNext()) {
            // Removing an id that is not cached does nothing. With {10, 11} cached and workouts 10
            // and 12 returned, only 11 remains.
            this.repository.workoutsById.remove(new Long(((WorkoutDto) it.next()).getId()));
        }
        for (WorkoutItemDto workoutItemDto : workoutsResponse.getWorkoutItems()) {
            WorkoutRepository workoutRepository = this.repository;
            // This guard keeps the cache from growing. With items {1, 2} cached and items 2 and 5
            // returned, item 2 is replaced and 5 is skipped. WorkoutItemsCacheCoroutine, by
            // contrast, stores every item.
            if (workoutRepository.workoutItemsById.containsKey(new Long(workoutItemDto.getId()))) {
                workoutRepository.workoutItemsById.put(new Long(workoutItemDto.getId()), workoutItemDto);
            }
        }
        return new Success(workoutsResponse);
    }
}
