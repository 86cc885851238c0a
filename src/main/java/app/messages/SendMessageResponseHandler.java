/*
 * Finishes a send for one MessageDto once the server answers: invoke casts the reply, create binds
 * it to a fresh handler sharing the same sender and dto, and invokeSuspend runs without
 * suspending. It mutates the sender's messages list in place, so the removal must come before
 * saveItems for the saved list to omit the sent message, and the id is released only after both.
 */
package app.messages;

import app.attachments.PreferenceListStore;
import app.result.Success;
import kotlin.ResultKt;
import co.mellalin.messages.data.network.model.list.ConversationResponseModel;
import co.mellalin.messages.data.network.model.detail.ConversationResponse;
import co.mellalin.messages.data.network.model.detail.MessageDto;
import co.mellalin.messages.data.network.model.detail.SingleMessageOrNewConversationResponse;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Handles a send reply for one message: updates the sender's list, persists it, releases the
 * message id, and returns Success.
 */
public final class SendMessageResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object response;
   public final MessageSender owner;
   /**
    * The sent message; its id selects what to remove and what to release.
    */
   public final MessageDto dto;

   public SendMessageResponseHandler(MessageSender sender, MessageDto dto, Continuation completion) {
      super(2, completion);
      this.owner = sender;
      this.dto = dto;
   }

   @Override
   public final Continuation create(Object input, Continuation completion) {
      // owner and dto are carried over; only the reply differs per invocation.
      SendMessageResponseHandler handler = new SendMessageResponseHandler(this.owner, this.dto, completion);
      handler.response = input;
      return handler;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      return ((SendMessageResponseHandler)this.create((SingleMessageOrNewConversationResponse)input, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      SingleMessageOrNewConversationResponse value = (SingleMessageOrNewConversationResponse)this.response;
      ConversationResponseModel conversation = value.getConversation();
      MessageSender sender = this.owner;
      if (conversation != null) {
         new Success(new ConversationResponse(conversation));
         sender.getClass();
      }

      // Objects.equals counts two null ids as equal, so a dto without an id removes every stored
      // message that also lacks one; with id 7 only messages whose id is 7 go.
      CollectionsKt.removeAll(sender.messages, value1 -> {
         MessageDto messageDto = (MessageDto) value1;
         Long messageId = this.dto.getId();
         return java.util.Objects.equals(messageDto.getId(), messageId);
      });
      ArrayList messages = sender.messages;
      ((PreferenceListStore)sender.source).saveItems(messages);
      Number id = this.dto.getId();
      // Messages without an id skip releaseId, so a null id never reaches longValue.
      if (id != null) {
         long messageId = id.longValue();
         sender.store.releaseId(messageId);
      }

      // Returns the whole reply, not just its conversation, even when conversation is null.
      return new Success(value);
   }
}
