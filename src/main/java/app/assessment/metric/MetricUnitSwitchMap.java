/*
 * Maps each listed MetricUnit constant, by ordinal, to a fixed case number from 1 to 38, so a
 * switch can branch on the unit. The table is built once when the class loads and is shared
 * through a single static array. PassFail and YesNo get 34 and 35 here, not the 1 and 2 they get
 * in BinaryUnitSwitchMap, so the two tables cannot be swapped for each other.
 */
package app.assessment.metric;

import assessment.api.MetricUnit;

// Ordinal lookup table for switches over MetricUnit

public abstract class MetricUnitSwitchMap {
    /**
     * The index is a unit's ordinal and the value is its case number. A unit not named below reads
     * as 0, the int default, which no listed unit uses.
     */
    public static final int[] $SwitchMap$model$MetricUnit;

    static {
        // Sized from values() rather than a fixed 38, so every ordinal present at run time has a
        // slot and no store can go out of bounds.
        int[] units = new int[MetricUnit.values().length];
        // A constant missing at run time raises NoSuchFieldError. Catching it for each entry
        // separately skips only that unit and keeps the rest of the table usable.
        try {
            units[MetricUnit.BeatsPerMinute.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Calories.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Centimeters.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Degrees.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Inches.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Kilograms.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Kilometers.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.KilometersPerHour.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.MinutesPerKilometer.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Liters.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Meters.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Miles.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.MilesPerHour.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Millimeters.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Milliliters.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.MlKgMin.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Percent.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow this listing, not the enum's order: if Pounds were ordinal 0,
            // units[0] would hold 18.
            units[MetricUnit.Pounds.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Pints.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Reps.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Rounds.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Rpm.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Stone.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Watts.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Points.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Score.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Ounces.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Grams.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Feet.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.MmHg.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.MetersPerSecond.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Portions.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Steps.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.PassFail.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.YesNo.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Time.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            units[MetricUnit.Other.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            // Default is an ordinary entry with its own number, 38. The slot left for unlisted
            // units is the 0 in the array, not this entry.
            units[MetricUnit.Default.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every store, so it refers to the finished table.
        $SwitchMap$model$MetricUnit = units;
    }
}
