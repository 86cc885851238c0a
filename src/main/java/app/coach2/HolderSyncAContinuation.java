/*
 * Resumes WorkoutRepository.fetchWorkoutItems by storing the delivered value, flagging label and
 * re-entering that method with itself.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class HolderSyncAContinuation extends c_2 {
   public Object result;
   public int label;
   public final WorkoutRepository owner;

   public HolderSyncAContinuation(WorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is added, so a label of 2 becomes -2147483646.
      this.label |= Integer.MIN_VALUE;
      return this.owner.fetchWorkoutItems(0L, null, this);
   }
}
