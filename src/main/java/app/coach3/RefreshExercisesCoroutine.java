/*
 * A two-argument suspend lambda whose body calls emitCurrentWorkout on the held view model and
 * then completes with Unit, with no suspension point. create copies the view model into a fresh
 * instance for each start. invoke casts its first argument to CoroutineScope, builds that instance
 * and runs the body at once.
 */
package app.coach3;

import app.coroutine2.CoroutineSingletons;
import bi.ResultKt;
import dn.Unit;
import gq.CoroutineScope;
import hn.Continuation;
import jn.SuspendLambda;
import qn.Function2;

public final class RefreshExercisesCoroutine extends SuspendLambda implements Function2 {
    public final CoachWorkoutViewModel viewModel;

    public RefreshExercisesCoroutine(CoachWorkoutViewModel coachWorkoutViewModel, Continuation continuation) {
        // The 2 is the lambda's arity, matching Function2.
        super(2, continuation);
        viewModel = coachWorkoutViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new RefreshExercisesCoroutine(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((RefreshExercisesCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result; invoke passes Unit, so this does not throw on
        // that path.
        ResultKt.throwOnFailure(obj);
        viewModel.emitCurrentWorkout();
        return Unit.INSTANCE;
    }
}
