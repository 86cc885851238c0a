/*
 * Wraps a SingleWorkoutItemRequestResponse in Success from within a two-parameter suspend lambda.
 * invoke builds a fresh copy through create, which stores the argument in response, and then runs
 * invokeSuspend on that copy. The body returns at once and never suspends.
 */
package app.lannotia;

import app.result.Success;
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WorkoutItemResponseMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public WorkoutItemResponseMapper(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WorkoutItemResponseMapper workoutItemResponseMapper = new WorkoutItemResponseMapper(continuation);
        workoutItemResponseMapper.response = obj;
        return workoutItemResponseMapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // An argument of another type throws ClassCastException here; null passes the cast and is
        // wrapped as is.
        return ((WorkoutItemResponseMapper) create((SingleWorkoutItemRequestResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if obj is a failed Kotlin Result; the Unit passed by invoke never is.
        ResultKt.throwOnFailure(obj);
        // The response is only cast and wrapped, never changed.
        return new Success((SingleWorkoutItemRequestResponse) this.response);
    }
}
