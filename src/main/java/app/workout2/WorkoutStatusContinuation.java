/*
 * Holds the resume state for the static WorkoutViewModel.fetchWorkout, so invokeSuspend passes
 * outer explicitly along with this object.
 */
package app.workout2;

import hn.d_2;
import jn.c_2;

public final class WorkoutStatusContinuation extends c_2 {
    public int label;
    public WorkoutViewModel owner;
    public Object result;
    public final WorkoutViewModel outer;

    public WorkoutStatusContinuation(WorkoutViewModel workoutViewModel, d_2 continuation) {
        super(continuation);
        outer = workoutViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the sign bit and keeps the low bits, so a label of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return WorkoutViewModel.fetchWorkout(outer, this);
    }
}
