/*
 * Coroutine body that shows the workout detail's content group and its divider. invoke makes a new
 * instance for the same fragment through create and runs the body at once, so both views are
 * visible before invoke returns Unit. The scope argument is only cast and is not otherwise used.
 */
package app.workout.detail;

import app.binding.WorkoutDetailBinding;

import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowContentCoroutine extends SuspendLambda implements Function2 {
    public final WorkoutDetailFragment fragment;

    public ShowContentCoroutine(WorkoutDetailFragment fragment, Continuation completion) {
        this.fragment = fragment;
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored, and only the fragment carries over to the new instance.
        return new ShowContentCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ShowContentCoroutine coroutine = (ShowContentCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        ((WorkoutDetailBinding) this.fragment.getBinding()).contentGroup.setVisibility(0);
        ((WorkoutDetailBinding) this.fragment.getBinding()).contentDivider.setVisibility(0);
        return Unit.INSTANCE;
    }
}
