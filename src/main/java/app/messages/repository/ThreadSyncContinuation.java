/*
 * Holds the resume state for MessagingRepository.loadClientProfile, which invokeSuspend re-enters
 * with this object.
 */
package app.messages.repository;

import hn.d_2;
import jn.c_2;

public final class ThreadSyncContinuation extends c_2 {
    public int label;
    public Object obj;
    public final MessagingRepository outer;

    public ThreadSyncContinuation(MessagingRepository messagingRepository, d_2 continuation) {
        super(continuation);
        outer = messagingRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.obj = result;
        // Only the sign bit is set; a label of 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;
        return outer.loadClientProfile(0, this);
    }
}
