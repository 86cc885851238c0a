/*
 * Pairs an int count with a ReentrantLock of its own, created per instance.
 */
package cache;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
   public final ReentrantLock lock;
   public int count;

   public LockedCounter() {
      this.lock = new ReentrantLock();
   }
}
