/*
 * Coroutine body that clears a BaseToolbarFragment's busy state: it sets the ToggleViewModel flag
 * to false, then resets the shared LoadingState. invoke creates a new instance for the same owner
 * through create and runs the body directly. The scope argument is only cast and then dropped,
 * because create ignores its value argument.
 */
package app.coach;

import app.loading.LoadingState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearLoadingCoroutine extends SuspendLambda implements Function2 {
    public final BaseToolbarFragment owner;

    public ClearLoadingCoroutine(BaseToolbarFragment owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearLoadingCoroutine(this.owner, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearLoadingCoroutine coroutine = (ClearLoadingCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded, and invoke returns Unit in its place.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        BaseToolbarFragment fragment = this.owner;
        ((ToggleViewModel) fragment.getToggleViewModel().getValue()).setFlag(false);
        ((LoadingState) fragment.sharedViewModel.getValue()).reset();
        return Unit.INSTANCE;
    }
}
