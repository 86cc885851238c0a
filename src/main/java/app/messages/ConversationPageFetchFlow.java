/*
 * Produces a fixed Failure carrying UnknownError for the given page, whatever input it is invoked
 * with; create copies page into the new object and invoke runs invokeSuspend directly.
 */
package app.messages;

import app.result.Failure;
import app.result.UnknownError;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConversationPageFetchFlow extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Fixed at construction and passed on by create.
    */
   public final int page;

   public ConversationPageFetchFlow(int page, Continuation completion) {
      super(2, completion);
      this.page = page;
   }

   @Override
   public final Continuation create(Object input, Continuation completion) {
      // The Unit input is dropped; only page is carried over.
      return new ConversationPageFetchFlow(this.page, completion);
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      return ((ConversationPageFetchFlow)this.create((Unit)input, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Never succeeds: page 3 yields UnknownError(3, "Unknown error occurred", null).
      return new Failure(new UnknownError(this.page, "Unknown error occurred", null));
   }
}
