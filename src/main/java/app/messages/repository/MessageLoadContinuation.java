/*
 * Holds the resume state for ConversationListStore.fetchConversations. invokeSuspend stores the
 * delivered result and re-enters that method with this object as its last argument.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class MessageLoadContinuation extends c_2 {
    public boolean firstFlag;
    public boolean secondFlag;
    public int label;
    public ConversationListStore obj;
    public Object result;
    public final ConversationListStore outer;
    public String text;

    public MessageLoadContinuation(ConversationListStore conversationListStore, d_2 continuation) {
        super(continuation);
        outer = conversationListStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the low bits and sets the sign bit, so a label of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return this.outer.fetchConversations(false, false, false, null, this);
    }
}
