/*
 * Notification kinds, each with a fixed string from getValue, where VOID carries the empty string;
 * entries is built once from values() for Kotlin-style enumeration.
 */
package app.di;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationType {

    VOID(""), CONVERSATION_MESSAGE("message"), WORKOUT_COMMENT("comment"), WORKOUT_COMPLETED("workout");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    NotificationType(final String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }
}
