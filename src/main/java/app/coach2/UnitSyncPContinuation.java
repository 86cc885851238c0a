/*
 * Resumes CoachWorkoutRepository.getWorkoutSubtitle by storing the resumed value, flagging label
 * and handing itself back to the method.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncPContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncPContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit only: a label of 0 becomes -2147483648.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getWorkoutSubtitle(0L, null, null, null, this);
   }
}
