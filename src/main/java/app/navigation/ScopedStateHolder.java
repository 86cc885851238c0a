/*
 * h0_2 subclass bound to a ScopedNavigator that keeps the shared FallbackCacheConfig.CONFIG and a
 * w2.i_2 built with 7.
 */
package app.navigation;

import y6.d_2;
import y6.h0_2;

public final class ScopedStateHolder extends h0_2 implements d_2 {
    public final qn.o_2 config;
    public final w2.i_2 counter;

    public ScopedStateHolder(ScopedNavigator navigator) {
        super(navigator);

        final b1.b_2 config = FallbackCacheConfig.CONFIG;
        final w2.i_2 properties = new w2.i_2(7);

        counter = properties;
        this.config = config;
    }
}
