package app.ui.timer;

import sources.StateSource;

import flow.WorkoutState;

import launcher.CoroutineLauncher;

import org.joda.time.Duration;

import scope.TaskScope;

import scopebuilder.ScopeBuilder;

public final class TimerViewModel
{
    public final TaskScope scope;

    public final WorkoutState stateFlow;

    public final WorkoutState state;

    /**
     * The timer always begins Stopped with zero for both values, so the check below never launches
     * a ticker here.
     */
    public TimerViewModel(StateSource stateSource)
    {
        TimerState initialState = new Stopped(0L, 0L);
        this.scope = ScopeBuilder.create(com.bumptech.glide.d_2.f().e0(stateSource.primarySource()));
        WorkoutState stateHolder = com.bumptech.glide.c_2.n(initialState);
        this.stateFlow = stateHolder;
        this.state = stateHolder;

        if (initialState instanceof Started)
        {
            launchTicker();
        }
    }

    public final void reset()
    {
        TimerState state = (TimerState) this.state.getValue();
        // Discards the remaining time and puts the base back in both slots.
        Stopped stopped = new Stopped(state.getBaseMillis(), state.getBaseMillis());
        this.stateFlow.setValue(stopped);
    }

    public final void launchTicker()
    {
        StopwatchTickJob tickJob = new StopwatchTickJob(this, null);
        CoroutineLauncher.launch(this.scope, null, null, tickJob, 3);
    }

    /**
     * If the argument is null and the state is already Started, nothing changes.
     */
    public final void start(Duration timeRemaining)
    {
        WorkoutState stateFlow = this.stateFlow;
        TimerState state = (TimerState) stateFlow.getValue();
        if (timeRemaining != null)
        {
            // A given duration replaces the current state and becomes both the remaining time and
            // the base.
            TimerState timerState = new Started(timeRemaining.d(), timeRemaining.d());

            // The ticker is launched before the Started state is published.
            launchTicker();
            stateFlow.setValue(timerState);
            return;
        }

        if (state instanceof Stopped)
        {
            // Resumes from the remaining time and keeps the original base.
            TimerState timerState = new Started(state.getDuration().d(), state.getBaseMillis());

            launchTicker();
            stateFlow.setValue(timerState);
            return;
        }

        if (state instanceof Completed)
        {
            // Restarts from the base value; this branch launches no new ticker.
            TimerState timerState = new Started(state.getBaseMillis(), state.getBaseMillis());

            stateFlow.setValue(timerState);
            return;
        }
    }

    public final void pause()
    {
        WorkoutState stateFlow = this.stateFlow;
        TimerState state = (TimerState) stateFlow.getValue();
        // A Stopped timer is left as it is; otherwise the remaining time is frozen and the base is
        // kept.
        if (state instanceof Started || state instanceof Completed)
        {
            Duration timeRemaining = state.getDuration();

            stateFlow.setValue(new Stopped(timeRemaining.d(), state.getBaseMillis()));
        }
    }
}
