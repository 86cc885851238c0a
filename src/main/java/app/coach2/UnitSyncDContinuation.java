/*
 * Resumes CoachWorkoutRepository.getAssessment, re-entering it with this object once the resumed
 * value is saved and label flagged.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncDContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncDContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Holds the value handed in on resume, in place before the owner runs.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.getAssessment(0L, this);
   }
}
