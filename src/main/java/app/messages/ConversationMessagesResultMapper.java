/*
 * Wraps a ConversationMessagesResponseModel in Success as is: invoke casts the input, create puts
 * it in a new mapper's value field, and invokeSuspend reads it back and wraps it.
 */
package app.messages;

import app.result.Success;
import kotlin.ResultKt;
import co.mellalin.messages.data.network.model.list.ConversationMessagesResponseModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConversationMessagesResultMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public ConversationMessagesResultMapper(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object input, Continuation completion) {
      // Copying the input into a fresh object leaves this instance's value untouched.
      ConversationMessagesResultMapper mapper = new ConversationMessagesResultMapper(completion);
      mapper.value = input;
      return mapper;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      // Runs to completion within this call, since invokeSuspend has no suspension point.
      return ((ConversationMessagesResultMapper)this.create((ConversationMessagesResponseModel)input, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed Result; invoke's Unit passes.
      ResultKt.throwOnFailure(result);
      ConversationMessagesResponseModel model = (ConversationMessagesResponseModel)this.value;
      // No copy or check is made; the same model object is wrapped.
      return new Success(model);
   }
}
