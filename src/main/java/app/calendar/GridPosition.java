/*
 * Two grid positions; getEntries returns one EnumEntries list of both, built once when the class
 * loads.
 */
package app.calendar;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GridPosition {
    EndOfRow,
    EndOfGrid;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
