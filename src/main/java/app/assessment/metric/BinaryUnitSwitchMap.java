/*
 * Maps PassFail to case 1 and YesNo to case 2, indexed by ordinal, so a switch can branch on them.
 * Every other unit's slot stays at the int default 0.
 */
package app.assessment.metric;

import assessment.api.MetricUnit;

// Ordinal lookup table for switches over the binary metric units

public abstract class BinaryUnitSwitchMap {
    public static final int[] $SwitchMap$model$MetricUnit;

    static {
        int[] units = new int[MetricUnit.values().length];
        try {
            units[MetricUnit.PassFail.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.YesNo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$MetricUnit = units;
    }
}
