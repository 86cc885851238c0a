/*
 * Holds the resume state for ConversationMessageRepository.deleteMessage, which invokeSuspend
 * re-enters with this object.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class AttachmentSaveContinuation extends c_2 {
    public int label;
    public Object result;
    public final ConversationMessageRepository outer;

    public AttachmentSaveContinuation(ConversationMessageRepository conversationMessageRepository, d_2 continuation) {
        super(continuation);
        outer = conversationMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; the low bits survive, so a label of 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;
        return this.outer.deleteMessage(0, null, this);
    }
}
