/*
 * Builds a lookup from uq.a_2 ordinals to case numbers 1 to 3 once, at class load. Any other
 * constant reads 0.
 */
package vq;

// Maps the ordinals of uq.a_2 to switch case numbers.
public abstract class v_2 {
    public static final int[] $SwitchMap$uq$a_2;

    static {
        int[] ordinals = new int[uq.a_2.values().length];
        // Each entry is guarded, so a constant missing at run time leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            ordinals[uq.a_2.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[uq.a_2.POLYMORPHIC.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[uq.a_2.ALL_JSON_OBJECTS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$uq$a_2 = ordinals;
    }
}
