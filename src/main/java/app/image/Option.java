/*
 * Named setting with a default value and a KeyUpdater that writes it into a digest. Its identity
 * is the key string alone, so two options with the same key but different defaults are equal.
 */
package app.image;

import android.text.TextUtils;

import app.support2.DiagnosticsHub;

public final class Option {
    public static final DiagnosticsHub EMPTY_UPDATER = new DiagnosticsHub();
    public final String key;
    /**
     * UTF-8 bytes of key; Options.updateDigest fills this on first use and reuses it afterwards.
     */
    public volatile byte[] keyBytes;
    public final Object value;
    public final KeyUpdater updater;

    public Option(String s, Object object, KeyUpdater keyUpdater) {
        // TextUtils.isEmpty rejects both null and the empty string with the same exception.
        if (!TextUtils.isEmpty(s)) {
            key = s;
            value = object;
            updater = keyUpdater;
        } else {
            throw new IllegalArgumentException("Must not be null or empty");
        }
    }

    /**
     * The value comes first and the key second; the option gets the shared EMPTY_UPDATER, cast to
     * KeyUpdater.
     */
    public static Option of(Object object, String s) {
        Object emptyUpdater = EMPTY_UPDATER;
        return new Option(s, object, (KeyUpdater)emptyUpdater);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option)o;
            return key.equals(other.key);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Option{key='");
        builder.append(key);
        builder.append("'}");
        return builder.toString();
    }
}
