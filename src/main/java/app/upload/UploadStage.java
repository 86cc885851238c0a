/*
 * Upload stages in ordinal order 0 to 3, from None to AttachToServer; getEntries returns a list
 * built once from values().
 */
package app.upload;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UploadStage {
    None,
    CreateLocalCopy,
    UploadToAmazon,
    AttachToServer;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
