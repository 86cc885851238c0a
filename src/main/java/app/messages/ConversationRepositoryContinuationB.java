/*
 * Resumes ConversationApi.fetchConversation, re-entering it with this object after storing the
 * resumed value and flagging label.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationB extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationB(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      this.label |= Integer.MIN_VALUE;
      // Zero and null carry no data; the result is returned as is.
      return this.owner.fetchConversation(0, null, this);
   }
}
