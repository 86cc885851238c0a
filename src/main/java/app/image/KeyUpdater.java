/*
 * Writes one option's key bytes and value into a MessageDigest.
 */
package app.image;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest digest);
}
