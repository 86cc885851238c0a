/*
 * Contract for cache keys: equality, hashing and writing bytes into a MessageDigest, with CHARSET
 * set to UTF-8.
 */
package app.image;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    boolean equals(Object other);

    int hashCode();

    void updateDigest(MessageDigest digest);
}
