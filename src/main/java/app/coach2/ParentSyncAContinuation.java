/*
 * Resumes NotificationRepository.findNotification by storing the resumed value, flagging label and
 * calling the method again with itself.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class ParentSyncAContinuation extends c_2 {
   /**
    * Never assigned in this class; it stays null unless other code writes it.
    */
   public String text;
   public Object result;
   public int label;
   public final NotificationRepository owner;

   public ParentSyncAContinuation(NotificationRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.findNotification(0, null, this);
   }
}
