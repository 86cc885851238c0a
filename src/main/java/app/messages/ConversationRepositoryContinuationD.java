/*
 * Resumes ConversationApi.deleteConversation, calling it again with itself after saving the
 * resumed value and flagging label.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationD extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationD(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      // A label of 0 becomes -2147483648; low bits are kept.
      this.label |= Integer.MIN_VALUE;
      return this.owner.deleteConversation(0, this);
   }
}
