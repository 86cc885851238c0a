/*
 * Resumes CoachWorkoutRepository.saveWorkoutId, re-entering it with this object after recording
 * the resumed value and flagging label.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncBContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncBContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // All ten nulls carry no data; only this object, passed last, is meaningful.
      return this.owner.saveWorkoutId(null, null, null, null, null, null, null, null, null, null, this);
   }
}
