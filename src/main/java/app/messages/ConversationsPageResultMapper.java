/*
 * Wraps a ConversationsResponseModel in Success unchanged: invoke casts its input and builds a new
 * mapper via create, which stores the input in value, then invokeSuspend reads and wraps it.
 */
package app.messages;

import app.result.Success;
import kotlin.ResultKt;
import co.mellalin.messages.data.network.model.list.ConversationsResponseModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConversationsPageResultMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public ConversationsPageResultMapper(Continuation completion) {
      // Arity 2: the input plus the completion.
      super(2, completion);
   }

   @Override
   public final Continuation create(Object input, Continuation completion) {
      ConversationsPageResultMapper mapper = new ConversationsPageResultMapper(completion);
      mapper.value = input;
      return mapper;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      // No suspension happens; the Success comes back from this same call.
      return ((ConversationsPageResultMapper)this.create((ConversationsResponseModel)input, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows only a failed Result, never the Unit from invoke.
      ResultKt.throwOnFailure(result);
      ConversationsResponseModel model = (ConversationsResponseModel)this.value;
      return new Success(model);
   }
}
