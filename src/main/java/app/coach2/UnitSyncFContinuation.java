/*
 * Resumes CoachWorkoutRepository.updateWorkoutDueDate by saving the resumed value, flagging label
 * and calling that method again with itself.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncFContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncFContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The zero and nulls carry no data; the owner's result returns unchanged.
      return this.owner.updateWorkoutDueDate(0L, null, null, null, this);
   }
}
