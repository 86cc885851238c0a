/*
 * Three date kinds; getEntries hands out one Kotlin EnumEntries list, built once from values().
 */
package app.calendar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DateType {
    InDate,
    MonthDate,
    OutDate;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
