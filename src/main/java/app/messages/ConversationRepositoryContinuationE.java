/*
 * Resumes ConversationApi.listConversations by storing the resumed value, flagging label and
 * re-entering the method with this object.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationE extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationE(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      this.label |= Integer.MIN_VALUE;
      // The three zeros carry no data.
      return this.owner.listConversations(0, 0, 0, this);
   }
}
