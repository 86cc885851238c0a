/*
 * Resumes CoachWorkoutRepository.updateWorkoutExercises, handing itself back after recording the
 * resumed value and setting label's sign bit.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncGContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncGContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // A label of 1 becomes -2147483647; only the top bit changes.
      this.label |= Integer.MIN_VALUE;
      return this.owner.updateWorkoutExercises(0L, null, null, null, this);
   }
}
