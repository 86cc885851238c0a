/*
 * Builds a table like the one in z_2 for e0_2, but with four cases: LIST, MAP, POLY_OBJ and OBJ
 * map to 1 to 4, and other constants read 0.
 */
package vq;

// Maps the ordinals of e0_2 to switch case numbers.
public abstract class x_2 {
    public static final int[] $SwitchMap$vq$e0_2;

    static {
        // The array is sized from the current values(), so every ordinal indexes it without a
        // bounds error.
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
        try {
            ordinals[e0_2.OBJ.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$vq$e0_2 = ordinals;
    }
}
