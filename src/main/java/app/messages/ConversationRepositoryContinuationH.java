/*
 * Resumes ConversationApi.getUnreadCount, re-entering it with this object after storing the
 * resumed value and flagging label.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationH extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationH(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      // A label of 1 becomes -2147483647; only the top bit changes.
      this.label |= Integer.MIN_VALUE;
      return this.owner.getUnreadCount(0, this);
   }
}
