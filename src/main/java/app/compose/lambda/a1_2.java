/*
 * Holds an atomic reference that starts at null, plus a value from fj.b_2.T(). Static a wraps the
 * block in a z0_2 with Default priority and runs it through l3.h_2.v.
 */
package app.compose.lambda;

import java.util.concurrent.atomic.AtomicReference;

public final class a1_2 {
    public final AtomicReference a = new AtomicReference<>(null);
    public final oq.d_2 b = fj.b_2.T();

    public static Object a(a1_2 mutex, qn.k_2 block, hn.d_2 continuation) {
        w0_2 priority = w0_2.Default;
        return l3.h_2.v(new z0_2(priority, mutex, block, null), continuation);
    }
}
