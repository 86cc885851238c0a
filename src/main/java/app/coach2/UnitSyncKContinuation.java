/*
 * Resumes CoachWorkoutRepository.getWorkoutItemDescription, re-entering it with this object after
 * storing the resumed value and flagging label.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncKContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncKContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // 0L and null carry no data; this object is the argument that matters.
      return this.owner.getWorkoutItemDescription(0L, null, this);
   }
}
