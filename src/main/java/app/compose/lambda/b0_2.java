/*
 * Keeps two v_2 curves built from four floats and one a0_2 instance as shared constants.
 */
package app.compose.lambda;

public abstract class b0_2 {
    public static final v_2 a = new v_2(0.4F, 0.0F, 0.2F, 1.0F);
    public static final v_2 b = new v_2(0.0F, 0.0F, 0.2F, 1.0F);
    public static final a0_2 c;

    static {
        new v_2(0.4F, 0.0F, 1.0F, 1.0F);
        c = new a0_2();
    }
}
