/*
 * Resumes ConversationApi.getConversationById by recording the resumed value, setting label's sign
 * bit and handing itself back.
 */
package app.messages;

import hn.d_2;
import jn.c_2;

public final class ConversationRepositoryContinuationC extends c_2 {
   public Object result;
   public int label;
   public final ConversationApi owner;

   public ConversationRepositoryContinuationC(ConversationApi o, d_2 completion) {
      super(completion);
      this.owner = o;
   }

   @Override
   public final Object invokeSuspend(Object it) {
      this.result = it;
      this.label |= Integer.MIN_VALUE;
      // 0L carries no data; the owner's return passes straight up.
      return this.owner.getConversationById(0L, this);
   }
}
