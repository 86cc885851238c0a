package app.coach;

import app.upload.UploadStage;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Holds the UploadStage constants as a Kotlin EnumEntries list, built once when the class loads.
 */
public abstract class EnumValues {
    public static final EnumEntries values = EnumEntriesKt.enumEntries(UploadStage.values());
}
