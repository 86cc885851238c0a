/*
 * A suspend lambda bound to one AddExercisesFragment that finishes in a single step with no
 * suspension point. It reads the item count of the fragment's adapter and, only when that count is
 * above zero, calls i0(0) on rvExercises from the fragment's binding. create makes a fresh
 * instance for each continuation, and invoke starts it with Unit.
 */
package app.coach.editworkout;

import app.binding.AddExercisesFragmentBinding;

import bi.i_2;

import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment;

import dn.Unit;

import gq.CoroutineScope;

import hn.Continuation;

import app.coroutine2.CoroutineSingletons;

import jn.SuspendLambda;

import qn.Function2;

public final class AddExercisesScrollCoroutine extends SuspendLambda implements Function2 {
    public final AddExercisesFragment addExercisesFragment;

    public AddExercisesScrollCoroutine(AddExercisesFragment addExercisesFragment, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.addExercisesFragment = addExercisesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AddExercisesScrollCoroutine(this.addExercisesFragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope only to pass it to create; the scope is not
        // stored.
        return ((AddExercisesScrollCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is fetched but never returned, since nothing in the body suspends.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.A0(obj);
        // Scroll the list back to the top when it has items
        if (this.addExercisesFragment.adapter.getItemCount() > 0) {
            ((AddExercisesFragmentBinding) this.addExercisesFragment.getBinding()).rvExercises.i0(0);
        }
        // Unit is returned whether or not the list had items.
        return Unit.INSTANCE;
    }
}
