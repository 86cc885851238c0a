/*
 * Resumes ConversationApi.getMessages by saving the resumed value, flagging label and calling the
 * method again with itself.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationG extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationG(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      this.label |= Integer.MIN_VALUE;
      // The two zeros and two nulls carry no data.
      return this.owner.getMessages(0, 0, null, null, this);
   }
}
