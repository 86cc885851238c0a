package app.calendar;

import com.bumptech.glide.d_2;

import kn.a_2;

public enum DateType {
    InDate,
    MonthDate,
    OutDate;

    /**
     * The entries list is built once, at class load, from values().
     */
    private static final a_2 $ENTRIES = d_2.e0(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
