/*
 * h0_2 subclass that holds a fixed b1.b_2 config and four mutable flow slots (presence, session,
 * typing and message), which start as null.
 */
package app.navigation;

import y6.h0_2;

public final class SubscriptionStore extends h0_2 {
    public qn.k_2 presenceFlow;
    public qn.k_2 sessionFlow;
    public qn.k_2 typingFlow;
    public final qn.p_2 config;
    public qn.k_2 messageFlow;

    public SubscriptionStore(final HostContext context, final b1.b_2 config) {
        super(context);
        this.config = config;
    }
}
