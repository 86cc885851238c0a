/*
 * Builds two ordinal-indexed tables when the class loads, so switch statements can branch on fixed
 * case numbers. One numbers SaveState constants 1 to 3 and the other numbers MetricInputType
 * constants 1 to 4. Slots for constants that are not listed stay 0.
 */
package app.assessment.metric;

import assessment.api.MetricInputType;
import app.assessment.report.SaveState;

// Ordinal lookup tables for switches over SaveState and MetricInputType

public abstract class MetricSwitchMaps {
    public static final int[] $SwitchMap$state$SaveState;
    public static final int[] $SwitchMap$model$MetricInputType;

    static {
        int[] states = new int[SaveState.values().length];
        // Each store sits in its own try. A constant missing at run time raises NoSuchFieldError,
        // which then skips only that entry instead of failing class initialization.
        try {
            states[SaveState.Initial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[SaveState.Saving.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[SaveState.Deleting.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$SaveState = states;
        // Sized from values(), so every ordinal present at run time has a slot and no store can go
        // out of bounds.
        int[] inputTypes = new int[MetricInputType.values().length];
        try {
            inputTypes[MetricInputType.Number.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypes[MetricInputType.Time.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypes[MetricInputType.Select.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypes[MetricInputType.Text.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$model$MetricInputType = inputTypes;
    }
}
