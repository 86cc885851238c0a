/*
 * Holds the resume state for ConversationListStore.hasPendingItems, which invokeSuspend re-enters
 * with this object.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class MessageMarkContinuation extends c_2 {
    public int label;
    public Object result;
    public final ConversationListStore outer;

    public MessageMarkContinuation(ConversationListStore conversationListStore, d_2 continuation) {
        super(continuation);
        outer = conversationListStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the low bits: a label of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return this.outer.hasPendingItems(this);
    }
}
