/*
 * Holds the resume state for MessagingRepository.loadConversationMembers, which invokeSuspend
 * re-enters with this object.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class ThreadFetchContinuation extends c_2 {
    public int label;
    public Object obj;
    public final MessagingRepository outer;

    public ThreadFetchContinuation(MessagingRepository messagingRepository, d_2 continuation) {
        super(continuation);
        outer = messagingRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.obj = result;
        // Only the sign bit is set; a label of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return outer.loadConversationMembers(0, this);
    }
}
