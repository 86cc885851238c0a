package app.upload;

import enums.EnumEntries;

public enum UploadStage {
    None,
    CreateLocalCopy,
    UploadToAmazon,
    AttachToServer;

    /**
     * Built once from values() and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = com.bumptech.glide.d_2.e0(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
