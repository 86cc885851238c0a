package workout2;

import hn.Continuation;
import jn.ContinuationImpl;

/**
 * Holds the state of a suspended WorkoutRepository.updateWorkoutDue call. On resumption it records
 * the value, sets the sign bit of label, and re-enters that method with id 0, three nulls and
 * itself.
 */
public final class WorkoutContinuation extends ContinuationImpl {
  public Object result;
  public final WorkoutRepository owner;
  public int label;

  public WorkoutContinuation(WorkoutRepository workoutRepository, Continuation continuation) {
    super(continuation);
    this.owner = workoutRepository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Only the top bit of label changes.
    this.label |= Integer.MIN_VALUE;
    return this.owner.updateWorkoutDue(0L, null, null, null, this);
  }
}
