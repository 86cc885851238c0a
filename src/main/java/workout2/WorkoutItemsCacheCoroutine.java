package workout2;

import co.mellalin.workouts.data.WorkoutItemDto;
import co.mellalin.workouts.data.WorkoutsResponse;
import app.result.Success;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores every workout item from a WorkoutsResponse in the repository's workoutItemsById cache,
 * keyed by item id, and ignores the response's workouts. It then returns the unchanged response in
 * Success. create copies the repository into a fresh instance and attaches the response. invoke
 * casts its first argument to WorkoutsResponse, builds that instance and runs the body
 * immediately. The body contains no suspension point.
 */
public final class WorkoutItemsCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;
    public final WorkoutRepository repository;

    public WorkoutItemsCacheCoroutine(WorkoutRepository workoutRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WorkoutItemsCacheCoroutine workoutItemsCacheCoroutine = new WorkoutItemsCacheCoroutine(this.repository, (Continuation) continuation);
        workoutItemsCacheCoroutine.response = obj;
        return workoutItemsCacheCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // A first argument of any other type fails this cast before the cache is touched.
        return ((WorkoutItemsCacheCoroutine) create((WorkoutsResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failure result; invoke passes Unit, so the loop always runs on that
        // path.
        ResultKt.throwOnFailure(obj);
        WorkoutsResponse workoutsResponse = (WorkoutsResponse) this.response;
        for (WorkoutItemDto workoutItemDto : workoutsResponse.getWorkoutItems()) {
            // Adds new entries and overwrites existing ones. With {1, 2} cached and items 2 and 5
            // returned, the cache becomes {1, 2, 5}, with 2 replaced. If two items share an id,
            // the later one wins. An empty item list leaves the cache as it was.
            this.repository.workoutItemsById.put(new Long(workoutItemDto.getId()), workoutItemDto);
        }
        return new Success(workoutsResponse);
    }
}
