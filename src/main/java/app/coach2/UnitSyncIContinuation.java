/*
 * Resumes CoachWorkoutRepository.createWorkoutItem, calling it again with this object after saving
 * the resumed value and flagging label.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncIContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncIContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Zero and nulls carry no data; the call's return value is passed up as is.
      return this.owner.createWorkoutItem(0L, null, null, null, this);
   }
}
