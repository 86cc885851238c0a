/*
 * Holds the resume state for ConversationMessageRepository.sendMessage. invokeSuspend stores the
 * delivered result and then calls sendMessage again, passing this object as its continuation.
 */
package app.messages.repository;

import co.mellalin.messages.presentation.model.MessageDetailUiModel;
import hn.d_2;
import jn.c_2;

public final class MessageDetailContinuation extends c_2 {
    public Object result;
    public int label;
    public MessageDetailUiModel obj;
    public ConversationMessageRepository repository;
    public final ConversationMessageRepository outer;

    public MessageDetailContinuation(ConversationMessageRepository conversationMessageRepository, d_2 continuation) {
        super(continuation);
        outer = conversationMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets the sign bit without clearing the low bits, so a label of 1 becomes
        // 0x80000001.
        label |= Integer.MIN_VALUE;
        return this.outer.sendMessage(0, null, this);
    }
}
