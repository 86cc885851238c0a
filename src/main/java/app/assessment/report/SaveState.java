/*
 * Progress states for saving or deleting; getEntries returns a list built once from values(), in
 * declaration order.
 */
package app.assessment.report;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SaveState {
    Initial,
    Saving,
    Deleting;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
