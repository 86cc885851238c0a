/*
 * Resumes ConversationApi.createConversation by saving the resumed value, flagging label and
 * calling that method again with itself.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationA extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationA(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      // A label of 2 becomes -2147483646; only the sign bit is added.
      this.label |= Integer.MIN_VALUE;
      return this.owner.createConversation(null, this);
   }
}
