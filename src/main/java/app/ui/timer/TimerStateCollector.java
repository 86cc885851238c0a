/*
 * Coroutine block run for each emitted TimerState. invoke makes a fresh copy bound to the incoming
 * value and runs its body at once. The body never suspends: it publishes a Success that pairs the
 * owner's current snapshot with the new state into the owner's mutable state, then returns Unit.
 */
package app.ui.timer;

import continuation.SuspendContinuation;

import coroutine.SuspendBlock;

import functions.TwoArgFunction;

import lang.UnitValue;

import support.ResultChecks;

import suspension.SuspendState;

public final class TimerStateCollector extends SuspendBlock implements TwoArgFunction
{
    public Object item;
    public final StopwatchViewModel owner;

    public TimerStateCollector(StopwatchViewModel stopwatchViewModel, SuspendContinuation continuation)
    {
        super(2, continuation);
        this.owner = stopwatchViewModel;
    }

    @Override
    public final SuspendContinuation create(Object value, SuspendContinuation continuation)
    {
        // A new instance per call gives each emission its own item, so repeated invocations do not
        // overwrite one another's value.
        TimerStateCollector collector = new TimerStateCollector(owner, continuation);
        collector.item = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation)
    {
        return ((TimerStateCollector)
                create((TimerState) value, (SuspendContinuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before any state is touched.
        ResultChecks.throwOnFailure(result);

        TimerState timerState = (TimerState) this.item;
        StopwatchViewModel stopwatchViewModel = this.owner;
        // The snapshot comes from the owner's stateFlow at the moment of the call, not from the
        // emitted value.
        stopwatchViewModel.mutableState.setValue(new Success(
                (TimerSnapshot) stopwatchViewModel.stateFlow.currentValue,
                timerState
        ));
        return UnitValue.INSTANCE;
    }
}
