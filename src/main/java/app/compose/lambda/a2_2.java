/*
 * Builds nine shared y1_2 constants once, when the class loads. Each pairs two static values from
 * androidx.activity.f0_2 or z1_2.
 */
package app.compose.lambda;

public abstract class a2_2 {
    public static final y1_2 a;
    public static final y1_2 b;
    public static final y1_2 c;
    public static final y1_2 d;
    public static final y1_2 e;
    public static final y1_2 f;
    public static final y1_2 g;
    public static final y1_2 h;
    public static final y1_2 i;

    static {
        // Field a is the only pair that mixes the two sources: its first value comes from f0_2 and
        // its second from z1_2.
        a = new y1_2(androidx.activity.f0_2.g0, z1_2.G);
        b = new y1_2(z1_2.L, z1_2.M);
        c = new y1_2(androidx.activity.f0_2.e0, androidx.activity.f0_2.f0);
        d = new y1_2(androidx.activity.f0_2.c0, androidx.activity.f0_2.d0);
        e = new y1_2(z1_2.R, z1_2.S);
        f = new y1_2(z1_2.N, z1_2.O);
        g = new y1_2(z1_2.H, z1_2.I);
        h = new y1_2(z1_2.J, z1_2.K);
        i = new y1_2(z1_2.P, z1_2.Q);
    }
}
