/*
 * Wraps a MessageDigest and returns the same lg.e_2 object, made once per instance, from every g()
 * call.
 */
package cache;

import java.security.MessageDigest;

public final class DigestKeyHasher implements lg.c_2 {
   public final MessageDigest digest;
   public final lg.e_2 hashes = new lg.e_2();

   public DigestKeyHasher(MessageDigest digest) {
      this.digest = digest;
   }

   @Override
   public final lg.e_2 g() {
      return this.hashes;
   }
}
