/*
 * Resumes CoachWorkoutRepository.updateWorkoutItem by saving the resumed value, setting label's
 * sign bit and calling the method again with itself.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncLContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncLContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stored before the call so it is already in place when the owner runs.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.updateWorkoutItem(0L, null, null, this);
   }
}
