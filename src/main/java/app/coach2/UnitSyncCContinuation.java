/*
 * Resumes CoachWorkoutRepository.deleteWorkout by storing the resumed value, flagging label and
 * calling deleteWorkout again with itself.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncCContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncCContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // A zero label becomes Integer.MIN_VALUE, and any low bits already set are kept.
      this.label |= Integer.MIN_VALUE;
      return this.owner.deleteWorkout(0L, this);
   }
}
