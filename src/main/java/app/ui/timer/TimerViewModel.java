/*
 * Timer state machine kept in one MutableStateFlow, reachable through both stateFlow and state,
 * moving between Stopped, Started and Completed. start either begins from an explicit duration or
 * resumes from the current state, pause freezes a running or completed timer into Stopped, and
 * reset returns to Stopped at the base time. The tick job runs in a scope built on a supervisor
 * job, so one failing child does not cancel the scope.
 */
package app.ui.timer;

import sources.StateSource;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.coroutines.EmptyCoroutineContext;

import org.joda.time.Duration;

public final class TimerViewModel
{
    public final CoroutineScope scope;

    public final MutableStateFlow<TimerState> stateFlow;

    public final MutableStateFlow<TimerState> state;

    public TimerViewModel(StateSource stateSource)
    {
        TimerState initialState = new Stopped(0L, 0L);
        // The scope's context combines a fresh SupervisorJob with the source's primary context;
        // nothing in the scope runs until launchTicker is called.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(stateSource.primarySource()));
        MutableStateFlow<TimerState> stateHolder = StateFlowKt.MutableStateFlow(initialState);
        this.stateFlow = stateHolder;
        this.state = stateHolder;

        if (initialState instanceof Started)
        {
            launchTicker();
        }
    }

    public final void reset()
    {
        TimerState state = this.state.getValue();
        // Both values come from getBaseMillis, so a timer with a 60000 ms base resets to Stopped
        // built from 60000 and 60000, whatever time was left.
        Stopped stopped = new Stopped(state.getBaseMillis(), state.getBaseMillis());
        this.stateFlow.setValue(stopped);
    }

    public final void launchTicker()
    {
        StopwatchTickJob tickJob = new StopwatchTickJob(this);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> tickJob.run(continuation));
    }

    public final void start(Duration timeRemaining)
    {
        MutableStateFlow<TimerState> stateFlow = this.stateFlow;
        TimerState state = stateFlow.getValue();
        if (timeRemaining != null)
        {
            // An explicit duration overrides the current state, and both constructor values come
            // from it; 90000 ms gives Started built from 90000 and 90000.
            TimerState timerState = new Started(timeRemaining.getMillis(), timeRemaining.getMillis());

            launchTicker();
            stateFlow.setValue(timerState);
            return;
        }

        if (state instanceof Stopped)
        {
            // Resuming keeps the time left and the base: with getDuration at 30000 ms and
            // getBaseMillis at 60000, the new Started is built from 30000 and 60000.
            TimerState timerState = new Started(state.getDuration().getMillis(), state.getBaseMillis());

            launchTicker();
            stateFlow.setValue(timerState);
            return;
        }

        if (state instanceof Completed)
        {
            // A completed timer restarts from its base for both values.
            TimerState timerState = new Started(state.getBaseMillis(), state.getBaseMillis());

            stateFlow.setValue(timerState);
            return;
        }
    }

    public final void pause()
    {
        MutableStateFlow<TimerState> stateFlow = this.stateFlow;
        TimerState state = stateFlow.getValue();
        if (state instanceof Started || state instanceof Completed)
        {
            Duration timeRemaining = state.getDuration();

            // Pausing keeps the remaining duration and the base, so resuming later through start
            // continues where it left off.
            stateFlow.setValue(new Stopped(timeRemaining.getMillis(), state.getBaseMillis()));
        }
    }
}
