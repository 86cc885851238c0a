/*
 * Builds one shared b1.b_2 from BaseCacheContent.INSTANCE when the class initializes.
 */
package app.navigation;

public abstract class BaseCacheConfig {
    public static final b1.b_2 CONFIG;

    static {
        final BaseCacheContent content = BaseCacheContent.INSTANCE;
        CONFIG = new b1.b_2(content, false, 127448943);
    }
}
