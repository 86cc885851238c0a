/*
 * Holds the resume state for ConversationMessageRepository.syncPendingMessage. invokeSuspend saves
 * the delivered result and re-enters that method with this object.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class MessageCountContinuation extends c_2 {
    public int count;
    public int label;
    public Object result;
    public ConversationMessageRepository repository;
    public final ConversationMessageRepository outer;

    public MessageCountContinuation(ConversationMessageRepository conversationMessageRepository, d_2 continuation) {
        super(continuation);
        outer = conversationMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting Integer.MIN_VALUE by OR keeps the low bits, so a label of 3 becomes 0x80000003.
        label |= Integer.MIN_VALUE;
        return this.outer.syncPendingMessage(null, this);
    }
}
