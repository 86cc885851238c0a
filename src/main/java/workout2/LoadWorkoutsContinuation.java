package workout2;

import hn.Continuation;
import jn.ContinuationImpl;

/**
 * Holds the state of a suspended WorkoutRepository.fetchWorkout call. On resumption it records the
 * value, sets the sign bit of label, and re-enters fetchWorkout with id 0 and itself as the
 * continuation.
 */
public final class LoadWorkoutsContinuation extends ContinuationImpl {
  public Object result;
  public final WorkoutRepository owner;
  public int label;
  public WorkoutRepository repository;

  public LoadWorkoutsContinuation(WorkoutRepository workoutRepository, Continuation continuation) {
    super(continuation);
    this.owner = workoutRepository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Only the top bit is set, so the rest of label stays intact.
    this.label |= Integer.MIN_VALUE;
    return this.owner.fetchWorkout(0L, this);
  }
}
