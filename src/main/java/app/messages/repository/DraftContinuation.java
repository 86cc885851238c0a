/*
 * Holds the resume state for ConversationMessageRepository.markConversationRead, which
 * invokeSuspend re-enters with this object.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class DraftContinuation extends c_2 {
    public int label;
    public Object obj;
    public final ConversationMessageRepository outer;

    public DraftContinuation(ConversationMessageRepository conversationMessageRepository, d_2 continuation) {
        super(continuation);
        outer = conversationMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.obj = result;
        // The OR adds the sign bit and keeps the low bits: a label of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return this.outer.markConversationRead(0, 0, this);
    }
}
