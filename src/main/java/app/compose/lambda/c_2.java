/*
 * Acts as a one-argument suspend lambda that captures an animatable d_2 and a target value. create
 * copies those two fields with a new completion, and invoke runs the body on that copy and returns
 * dn.z_2.a.
 */
package app.compose.lambda;

public final class c_2 extends jn.h_2 implements qn.k_2 {
    public final d_2 F;
    public final Object G;

    public c_2(d_2 animatable, Object target, hn.d_2 completion) {
        super(1, completion);
        F = animatable;
        G = target;
    }

    @Override
    public final hn.d_2 create(hn.d_2 completion) {
        return new c_2(F, G, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Each invoke builds a fresh copy, so the captured fields are reused but no continuation
        // state is shared between calls.
        c_2 lambda = (c_2) create((hn.d_2) completion);
        dn.z_2 unit = dn.z_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    // Ends the running animation and sets the clamped target as the current and target value.
    @Override
    public final Object invokeSuspend(Object result) {
        in.a_2 suspended = in.a_2.COROUTINE_SUSPENDED;
        // The resume result goes to bi.i_2.A0 first. The body never passes its continuation on, so
        // it runs to the end in one step.
        bi.i_2.A0(result);
        d_2 animatable = F;
        d_2.b(animatable);
        Object value = d_2.a(animatable, G);
        animatable.c.G.setValue(value);
        animatable.e.setValue(value);
        return dn.z_2.a;
    }
}
