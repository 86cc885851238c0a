package app.messages;

import app.result.Success;
import bi.i_2;
import co.mellalin.messages.data.network.model.list.ConversationsResponseModel;
import dn.z_2;
import hn.d_2;
import app.coroutine2.a_2;
import jn.h_2;
import qn.n_2;

/**
 * Passes a ConversationsResponseModel through unchanged inside Success; no failure path exists
 * here.
 */
public final class ConversationsPageResultMapper extends h_2 implements n_2 {
   public Object value;

   public ConversationsPageResultMapper(d_2 completion) {
      super(2, completion);
   }

   @Override
   public final d_2 create(Object input, d_2 completion) {
      // A new instance per call keeps each input in its own value field.
      ConversationsPageResultMapper mapper = new ConversationsPageResultMapper(completion);
      mapper.value = input;
      return mapper;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      // Any input that is not a ConversationsResponseModel fails the cast with ClassCastException.
      return ((ConversationsPageResultMapper)this.create((ConversationsResponseModel)input, (d_2)completion)).invokeSuspend(z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      i_2.A0(result);
      ConversationsResponseModel model = (ConversationsResponseModel)this.value;
      return new Success(model);
   }
}
