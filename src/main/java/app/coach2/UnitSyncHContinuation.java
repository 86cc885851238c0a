/*
 * Resumes CoachWorkoutRepository.createWorkout by storing the resumed value, flagging label and
 * re-entering createWorkout with itself.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncHContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncHContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      // The repository field is final, so every resume goes back to the same owner.
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.createWorkout(0L, null, null, null, this);
   }
}
