package workout2;

import app.result.Success;
import co.mellalin.workouts.data.SingleWorkoutResponse;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Receives a SingleWorkoutResponse and stores its workout in the repository's workoutsById cache,
 * keyed by that workout's id. It then returns the unchanged response in Success. create copies the
 * repository into a fresh instance and attaches the response. invoke casts its first argument to
 * SingleWorkoutResponse, builds that instance and runs the body immediately. The body contains no
 * suspension point.
 */
public final class CacheSingleWorkoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;
    public final WorkoutRepository repository;

    public CacheSingleWorkoutCoroutine(WorkoutRepository workoutRepository, Continuation continuation) {
        super(2, continuation);
        this.repository = workoutRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps each response on its own object, so concurrent launches do
        // not share the response field.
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
        // Rethrows only for a failure result; invoke passes Unit, so this is a no-op on that path.
        ResultKt.throwOnFailure(obj);
        SingleWorkoutResponse singleWorkoutResponse = (SingleWorkoutResponse) this.response;
        WorkoutRepository workoutRepository = this.repository;
        // put replaces any earlier entry with the same id: a workout with id 42 overwrites
        // whatever was cached under 42L. getWorkout is called twice, so both calls are expected to
        // return the same object.
        workoutRepository.workoutsById.put(new Long(singleWorkoutResponse.getWorkout().getId()), singleWorkoutResponse.getWorkout());
        return new Success(singleWorkoutResponse);
    }
}
