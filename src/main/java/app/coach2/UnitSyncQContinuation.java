package app.coach2;

import hn.d_2;
import jn.c_2;

public final class UnitSyncQContinuation extends c_2 {
   public Object result;
   public int label;
   public final CoachWorkoutRepository owner;

   public UnitSyncQContinuation(CoachWorkoutRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // sendLannoTia is re-entered with this object; 0L and null carry no values of their own.
      return this.owner.sendLannoTia(0L, null, this);
   }
}
