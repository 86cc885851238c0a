/*
 * Builds one shared b1.b_2 from f3_2.N when the class loads; ScopedStateHolder reads it.
 */
package app.navigation;

import app.ui.content.f3_2;

public abstract class FallbackCacheConfig {
    public static final b1.b_2 CONFIG;

    static {
        final f3_2 content = f3_2.N;
        CONFIG = new b1.b_2(content, false, -1092249270);
    }
}
