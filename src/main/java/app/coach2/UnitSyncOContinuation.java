/*
 * Resumes CoachWorkoutRepository.getWorkoutSummary, calling it again with itself after saving the
 * resumed value and setting label's sign bit.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncOContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncOContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Zero and nulls carry no data of their own.
      return this.owner.getWorkoutSummary(0L, null, null, null, this);
   }
}
