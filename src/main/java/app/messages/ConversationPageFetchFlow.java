package app.messages;

import app.result.Failure;
import app.result.UnknownError;
import bi.i_2;
import dn.z_2;
import hn.d_2;
import app.coroutine2.a_2;
import jn.h_2;
import qn.n_2;

/**
 * Always yields Failure with an UnknownError built from page, whatever input arrives.
 */
public final class ConversationPageFetchFlow extends h_2 implements n_2 {
   public final int page;

   public ConversationPageFetchFlow(int page, d_2 completion) {
      super(2, completion);
      this.page = page;
   }

   @Override
   public final d_2 create(Object input, d_2 completion) {
      // The input is dropped, and only page carries over to the new instance.
      return new ConversationPageFetchFlow(this.page, completion);
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      return ((ConversationPageFetchFlow)this.create((z_2)input, (d_2)completion)).invokeSuspend(z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      i_2.A0(result);
      return new Failure(new UnknownError(this.page, null, 6));
   }
}
