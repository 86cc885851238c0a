package vr;

import java.text.DateFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

public abstract class c_2 {
    public static final AtomicReference a = new AtomicReference<>();

    /**
     * A null chronology is replaced by ISOChronology.U(). Any other argument is returned
     * unchanged.
     */
    public static final a_2 a(a_2 chronology) {
        return chronology == null ? ISOChronology.U() : chronology;
    }

    // Looks up DateFormatSymbols.getInstance reflectively and falls back to the constructor.
    public static final DateFormatSymbols b(Locale locale) {
        // Any exception here, including a missing method or one thrown inside it, takes the
        // constructor path.
        try {
            return (DateFormatSymbols) DateFormatSymbols.class.getMethod("getInstance", Locale.class)
                    .invoke(null, locale);
        } catch (Exception e) {
            return new DateFormatSymbols(locale);
        }
    }

    /**
     * A null instant means the current system time in milliseconds. Otherwise d() supplies the
     * value.
     */
    public static final long c(e_2 instant) {
        if (instant == null) {
            return System.currentTimeMillis();
        }
        return instant.d();
    }

    // Adds the zone for the given id under the key; unknown ids are skipped.
    public static void d(String key, String id, LinkedHashMap map) {
        // A RuntimeException from the lookup leaves the map untouched. A successful lookup
        // replaces any existing entry for the key.
        try {
            map.put(key, DateTimeZone.d(id));
        } catch (RuntimeException ignored) {}
    }
}
