/*
 * Resumes ConversationApi.searchMessages, handing itself back after recording the resumed value
 * and setting label's sign bit.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationF extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationF(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      this.label |= Integer.MIN_VALUE;
      // Zero and null carry no data; only this object does.
      return this.owner.searchMessages(0, null, this);
   }
}
