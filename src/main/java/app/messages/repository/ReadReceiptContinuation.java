/*
 * Holds the resume state for ConversationMessageRepository.markRead, which invokeSuspend re-enters
 * with this object.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class ReadReceiptContinuation extends c_2 {
    public int label;
    public Object result;
    public final ConversationMessageRepository outer;

    public ReadReceiptContinuation(ConversationMessageRepository conversationMessageRepository, d_2 continuation) {
        super(continuation);
        outer = conversationMessageRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR adds the sign bit and keeps the low bits, so a label of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return this.outer.markRead(0, this);
    }
}
