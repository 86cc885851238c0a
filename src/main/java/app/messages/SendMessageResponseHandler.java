package app.messages;

import app.attachments.PreferenceListStore;
import app.coach.DispatchingLambda;
import app.result.Success;
import bi.i_2;
import co.mellalin.messages.data.network.model.detail.ConversationDto;
import co.mellalin.messages.data.network.model.detail.ConversationResponse;
import co.mellalin.messages.data.network.model.detail.MessageDto;
import co.mellalin.messages.data.network.model.detail.SingleMessageOrNewConversationResponse;
import dn.z_2;
import en.y_2;
import hn.d_2;
import app.coroutine2.a_2;
import jn.h_2;
import qn.n_2;

import java.util.ArrayList;

/**
 * Handles a send reply for one message: updates the sender's list, persists it, records the
 * message id, and returns Success.
 */
public final class SendMessageResponseHandler extends h_2 implements n_2 {
   public Object response;
   public final MessageSender owner;
   public final MessageDto dto;

   public SendMessageResponseHandler(MessageSender sender, MessageDto dto, d_2 completion) {
      super(2, completion);
      this.owner = sender;
      this.dto = dto;
   }

   @Override
   public final d_2 create(Object input, d_2 completion) {
      // Each call gets a new handler that holds its own response input.
      SendMessageResponseHandler handler = new SendMessageResponseHandler(this.owner, this.dto, completion);
      handler.response = input;
      return handler;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      return ((SendMessageResponseHandler)this.create((SingleMessageOrNewConversationResponse)input, (d_2)completion)).invokeSuspend(z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      i_2.A0(result);
      SingleMessageOrNewConversationResponse value = (SingleMessageOrNewConversationResponse)this.response;
      ConversationDto conversation = value.conversation;
      MessageSender sender = this.owner;
      if (conversation != null) {
         new Success(new ConversationResponse(conversation));
         sender.getClass();
      }

      // The list is changed in place first, so saveItems below stores the updated list.
      y_2.i2(sender.messages, new DispatchingLambda(this.dto, 25));
      ArrayList messages = sender.messages;
      ((PreferenceListStore)sender.source).saveItems(messages);
      Number id = this.dto.id;
      // Messages without an id skip saveMessageId, so a null id never reaches longValue.
      if (id != null) {
         long messageId = id.longValue();
         sender.store.saveMessageId(messageId);
      }

      // Always succeeds with the original response, whether or not a conversation came back.
      return new Success(value);
   }
}
