/*
 * Resumes CoachWorkoutRepository.getWorkoutNote by recording the resumed value, flagging label and
 * handing itself back to that method.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncJContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncJContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit twice has no further effect, since OR is idempotent.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getWorkoutNote(0L, null, null, null, this);
   }
}
