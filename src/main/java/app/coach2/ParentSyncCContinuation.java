/*
 * Resumes NotificationRepository.countNewComments, passing only itself, after storing the resumed
 * value and flagging label.
 */
package app.coach2;

import hn.d_2;
import jn.c_2;

public final class ParentSyncCContinuation extends c_2 {
   /**
    * Not assigned in this class; any repository held here is written by other code.
    */
   public NotificationRepository savedRepository;
   public Object result;
   public int label;
   public final NotificationRepository owner;

   public ParentSyncCContinuation(NotificationRepository repository, d_2 completion) {
      super(completion);
      this.owner = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.countNewComments(this);
   }
}
