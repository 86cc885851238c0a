/*
 * Two entry kinds, each carrying a fixed int code (0 and 1) read through getValue; getEntries
 * exposes the constants in declaration order.
 */
package app.filesystem;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EntryType {
    FILE(0),
    FOLDER(1);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private EntryType(int i) {
        this.value = i;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
