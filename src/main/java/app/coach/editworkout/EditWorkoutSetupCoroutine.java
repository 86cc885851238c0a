/*
 * A suspend lambda bound to an EditWorkoutFragment that finishes in one step. It first sets the
 * flag on the fragment's ToggleViewModel to false, then gets the fragment's navigation holder
 * through a static helper and calls navController() on it. create builds a new instance per
 * continuation and invoke starts it with Unit; nothing in the body suspends.
 */
package app.coach.editworkout;

import app.coach.ToggleViewModel;

import bi.i_2;

import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment;

import dn.Unit;

import gq.CoroutineScope;

import hn.Continuation;

import app.coroutine2.CoroutineSingletons;

import jn.SuspendLambda;

import qn.Function2;

public final class EditWorkoutSetupCoroutine extends SuspendLambda implements Function2 {
    public final EditWorkoutFragment editWorkoutFragment;

    public EditWorkoutSetupCoroutine(EditWorkoutFragment editWorkoutFragment, Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, continuation);
        this.editWorkoutFragment = editWorkoutFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EditWorkoutSetupCoroutine(this.editWorkoutFragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast only to pass it into create and is not kept.
        return ((EditWorkoutSetupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.A0(obj);
        ((ToggleViewModel) this.editWorkoutFragment.toggleViewModel.getValue()).setFlag(false);
        // Runs after the flag is cleared; its return value is discarded.
        EditWorkoutFragment.getNavControllerOf(this.editWorkoutFragment).navController();
        return Unit.INSTANCE;
    }
}
