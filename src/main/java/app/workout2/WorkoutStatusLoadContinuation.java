/*
 * Holds the resume state for the static WorkoutViewModel.completeWorkoutIfDone, which
 * invokeSuspend re-enters with outer and this object.
 */
package app.workout2;

import hn.d_2;
import jn.c_2;

public final class WorkoutStatusLoadContinuation extends c_2 {
    public int label;
    public Object result;
    public final WorkoutViewModel outer;

    public WorkoutStatusLoadContinuation(WorkoutViewModel workoutViewModel, d_2 continuation) {
        super(continuation);
        outer = workoutViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return WorkoutViewModel.completeWorkoutIfDone(outer, this);
    }
}
