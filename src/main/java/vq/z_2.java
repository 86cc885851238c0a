/*
 * Builds a lookup from e0_2 ordinals to cases 1 to 3 for LIST, MAP and POLY_OBJ. Unlike the table
 * in x_2, OBJ reads 0 here.
 */
package vq;

// Maps the ordinals of e0_2 to switch case numbers.
public abstract class z_2 {
    public static final int[] $SwitchMap$vq$e0_2;

    static {
        int[] ordinals = new int[e0_2.values().length];
        try {
            ordinals[e0_2.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[e0_2.MAP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[e0_2.POLY_OBJ.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$vq$e0_2 = ordinals;
    }
}
