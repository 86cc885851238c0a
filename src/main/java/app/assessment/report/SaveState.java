package app.assessment.report;

public enum SaveState {
    Initial,
    Saving,
    Deleting;

    /**
     * Built once from values() and returned by every getEntries() call.
     */
    private static final kn.a_2 $ENTRIES = com.bumptech.glide.d_2.e0(values());

    public static kn.a_2 getEntries() {
        return $ENTRIES;
    }
}
