/*
 * Resumes CoachWorkoutRepository.getWorkoutDetail, handing itself back once the resumed value is
 * stored and label flagged.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncMContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncMContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // A label of 3 becomes -2147483645.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getWorkoutDetail(0L, null, this);
   }
}
