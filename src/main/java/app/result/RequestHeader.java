/*
 * Header names and values for JSON requests with bearer authorization. getValue returns each
 * constant's string, such as the charset-qualified content type or the Bearer prefix with its
 * trailing space.
 */
package app.result;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RequestHeader {
    CONTENT_TYPE_NAME("Content-Type"),
    CONTENT_TYPE_VALUE("application/json; charset=utf-8"),
    AUTHORIZATION_NAME("Authorization"),
    AUTHORIZATION_BEARER_PREFIX("Bearer ");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    RequestHeader(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
