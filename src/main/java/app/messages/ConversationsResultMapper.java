/*
 * Maps a ConversationsResponseModel to Success holding that same object; each invoke makes a fresh
 * mapper through create, stores the input there and runs invokeSuspend immediately.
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

public final class ConversationsResultMapper extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   public ConversationsResultMapper(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object input, Continuation completion) {
      // Each call gets its own object, so concurrent invocations do not share value.
      ConversationsResultMapper mapper = new ConversationsResultMapper(completion);
      mapper.value = input;
      return mapper;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      // A non-ConversationsResponseModel input throws ClassCastException at this cast.
      return ((ConversationsResultMapper)this.create((ConversationsResponseModel)input, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Unit is never a failed Result, so this does not throw on the invoke path.
      ResultKt.throwOnFailure(result);
      ConversationsResponseModel model = (ConversationsResponseModel)this.value;
      return new Success(model);
   }
}
