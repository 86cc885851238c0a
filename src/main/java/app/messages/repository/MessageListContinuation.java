/*
 * Holds the resume state for ConversationMessageRepository.loadMessages. invokeSuspend records the
 * delivered result and re-enters loadMessages with this object.
 */
package app.messages.repository;

import hn.d_2;
import java.util.List;
import jn.c_2;

public final class MessageListContinuation extends c_2 {
    public int label;
    public List obj;
    public ConversationMessageRepository repository;
    public Object result;
    public final ConversationMessageRepository outer;

    public MessageListContinuation(ConversationMessageRepository conversationMessageRepository, d_2 continuation) {
        super(continuation);
        outer = conversationMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added; the low bits stay, so a label of 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;
        return this.outer.loadMessages(0, null, false, this);
    }
}
