/*
 * Resumes WorkoutRepository.fetchWorkoutItem with this object, after saving the value it was
 * resumed with and flagging label.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class HolderSyncBContinuation extends c_2 {
   public Object result;
   public int label;
   public final WorkoutRepository owner;

   public HolderSyncBContinuation(WorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Zero and nulls carry no data; the owner's return value passes straight back.
      return this.owner.fetchWorkoutItem(0L, null, null, null, this);
   }
}
