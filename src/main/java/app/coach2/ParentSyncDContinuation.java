/*
 * Resumes NotificationRepository.markNotificationRead by saving the resumed value, setting label's
 * sign bit and re-entering the method with itself.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class ParentSyncDContinuation extends c_2 {
   public Object result;
   public int label;
   public final NotificationRepository owner;

   public ParentSyncDContinuation(NotificationRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // 0L and false carry no data of their own.
      return this.owner.markNotificationRead(0L, false, this);
   }
}
