/*
 * Resumes CoachWorkoutRepository.updateWorkoutOrder, re-entering it with this object after
 * recording the resumed value and flagging label.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncRContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncRContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The zero long, zero int and nulls carry no data.
      return this.owner.updateWorkoutOrder(0L, null, 0, null, null, this);
   }
}
