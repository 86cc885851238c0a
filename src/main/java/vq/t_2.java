/*
 * Holds the saved locals and resume label for a suspended call to u_2.a. invokeSuspend stores the
 * result, sets the top bit of L, and re-enters u_2.a with this frame.
 */
package vq;

import java.util.LinkedHashMap;

public final class t_2 extends jn.c_2 {
    public dn.b_2 F;
    public u_2 G;
    public LinkedHashMap H;
    public String I;
    public Object J;
    public int L;
    public final u_2 K;

    public t_2(u_2 owner, hn.d_2 completion) {
        super(completion);
        K = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        J = result;
        L |= 0x80000000;
        return u_2.a(K, null, this);
    }
}
