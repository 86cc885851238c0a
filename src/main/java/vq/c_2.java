/*
 * Exposes one shared instance in c, created with argument 1 for its superclass.
 */
package vq;

public final class c_2 extends io.sentry.vendor.a_2 {
    public static final c_2 c = new c_2();

    public c_2() {
        super(1);
    }
}
