/*
 * Coroutine step that reads the current set from itemFlow once and passes to store.b().c each
 * entry that is neither in that holder's e list nor in existingIds. create builds a fresh job
 * holding the same three references each time it starts. invoke runs the body directly and returns
 * the unit value.
 */
package app.navigation;

import dn.z_2;

import gq.a0_2;

import java.util.List;
import java.util.Set;

import t0.k3_2;

import y6.b1_2;

public final class ItemSyncJob extends jn.h_2 implements qn.n_2 {
    public final d1.t_2 existingIds;
    public final k3_2 itemFlow;
    public final ScopedNavigator store;

    public ItemSyncJob(k3_2 itemFlow, ScopedNavigator store, d1.t_2 existingIds, hn.d_2 continuation) {
        super(2, continuation);

        this.itemFlow = itemFlow;
        this.store = store;
        this.existingIds = existingIds;
    }

    @Override
    public final hn.d_2 create(final Object object, final hn.d_2 continuation) {
        return new ItemSyncJob(itemFlow, store, existingIds, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        final ItemSyncJob job = (ItemSyncJob) create((a0_2) object, (hn.d_2) object2);
        final z_2 unit = z_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final in.a_2 coroutineSuspended = in.a_2.COROUTINE_SUSPENDED;
        bi.i_2.A0(result);
        for (y6.o_2 entry : (Set<y6.o_2>) itemFlow.getValue()) {
            b1_2 navigator = store;
            // The list from e is read again on every pass, not once before the loop, so each check
            // sees its current contents.
            if (!((List) navigator.b().e.getValue()).contains(entry) && !existingIds.contains(entry)) {
                navigator.b().c(entry);
            }
        }
        return z_2.a;
    }
}
