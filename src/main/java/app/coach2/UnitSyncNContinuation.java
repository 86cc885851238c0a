/*
 * Resumes CoachWorkoutRepository.updateWorkoutState by recording the resumed value, flagging label
 * and re-entering the method with this object.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncNContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncNContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The zero and four nulls carry no data; only this object does.
      return this.owner.updateWorkoutState(0L, null, null, null, null, this);
   }
}
