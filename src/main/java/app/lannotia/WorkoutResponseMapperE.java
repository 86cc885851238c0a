/*
 * Produces Success around a SingleWorkoutResponse from a two-parameter suspend lambda. invoke
 * makes a fresh instance through create, which holds the argument in response, and executes its
 * body once without suspending.
 */
package app.lannotia;

import app.result.Success;
import co.mellalin.workouts.data.SingleWorkoutResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WorkoutResponseMapperE extends SuspendLambda implements Function2 {
    public Object response;

    public WorkoutResponseMapperE(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WorkoutResponseMapperE workoutResponseMapperE = new WorkoutResponseMapperE(continuation);
        workoutResponseMapperE.response = obj;
        return workoutResponseMapperE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call uses its own instance. A wrong argument type throws ClassCastException, and
        // null is wrapped unchanged.
        return ((WorkoutResponseMapperE) create((SingleWorkoutResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only a failed Kotlin Result; invoke hands in Unit, so this step passes.
        ResultKt.throwOnFailure(obj);
        return new Success((SingleWorkoutResponse) this.response);
    }
}
