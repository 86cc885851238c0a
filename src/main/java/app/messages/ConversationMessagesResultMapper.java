package app.messages;

import app.result.Success;
import bi.i_2;
import co.mellalin.messages.data.network.model.list.ConversationMessagesResponseModel;
import dn.z_2;
import hn.d_2;
import app.coroutine2.a_2;
import jn.h_2;
import qn.n_2;

/**
 * Wraps a ConversationMessagesResponseModel unchanged in Success; this step never yields a
 * failure.
 */
public final class ConversationMessagesResultMapper extends h_2 implements n_2 {
   public Object value;

   public ConversationMessagesResultMapper(d_2 completion) {
      super(2, completion);
   }

   @Override
   public final d_2 create(Object input, d_2 completion) {
      // Each call gets a new instance that holds its input in value.
      ConversationMessagesResultMapper mapper = new ConversationMessagesResultMapper(completion);
      mapper.value = input;
      return mapper;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      // The cast throws ClassCastException unless the input is a
      // ConversationMessagesResponseModel.
      return ((ConversationMessagesResultMapper)this.create((ConversationMessagesResponseModel)input, (d_2)completion)).invokeSuspend(z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      i_2.A0(result);
      ConversationMessagesResponseModel model = (ConversationMessagesResponseModel)this.value;
      return new Success(model);
   }
}
