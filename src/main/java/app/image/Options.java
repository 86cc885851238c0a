/*
 * Map from Option to value. It answers lookups with a fallback to each option's default and writes
 * every entry into a MessageDigest; equality and hash come from the map.
 */
package app.image;

import java.security.MessageDigest;

import kg.b_2;
import t.b0_2;

public final class Options implements Key {
    public final b_2 values;

    public Options() {
        values = new b_2();
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Walks n from 0 while n is below values.H, taking the Option from h(n) and its value from
        // l(n). Entries therefore reach the digest in the map's index order.
        int n = 0;

        b0_2 map;
        while (true) {
            map = this.values;
            if (n >= map.H) {
                break;
            }

            Option option = (Option)map.h(n);
            Object value = this.values.l(n);
            KeyUpdater updater = option.updater;
            // Each key is encoded once and cached on its Option for later digests.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }

            byte[] array = option.keyBytes;
            updater.update(array, value, messageDigest);
            ++n;
        }

    }

    public final Object getValue(Option key) {
        // Returns the Option's own default only when values does not contain the key.
        return values.containsKey(key) ? values.get(key) : key.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options)o;
            return values.equals(other.values);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Options{values=");
        builder.append(values);
        builder.append("}");
        return builder.toString();
    }
}
