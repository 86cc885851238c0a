/*
 * Holds the resume state for ConversationMessageRepository.createConversation and re-enters that
 * method with itself when invokeSuspend runs.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class AttachmentFetchContinuation extends c_2 {
    public int label;
    public Object result;
    public final ConversationMessageRepository outer;

    public AttachmentFetchContinuation(ConversationMessageRepository conversationMessageRepository, d_2 continuation) {
        super(continuation);
        outer = conversationMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR sets only the sign bit and keeps the low bits, so a label of 1 becomes
        // 0x80000001.
        label |= Integer.MIN_VALUE;
        return this.outer.createConversation(0L, null, null, this);
    }
}
