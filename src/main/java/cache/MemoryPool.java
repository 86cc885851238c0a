/*
 * Bounded store whose behaviour depends on the constructor. Kind 0 takes a maximum and weighs
 * items by resource size. Kind 1 caps at 500, weighs every item as 1 and keeps a wf.h_2 owner.
 * trimMemory passes a target to e.
 */
package cache;

import java.util.ArrayDeque;

import app.image.Key;

public final class MemoryPool extends kg.h_2 {
   public final int kind;
   public Object owner;

   public MemoryPool(long maxSize) {
      super(maxSize);
      this.kind = 0;
   }

   @Override
   public final int b(Object item) {
      switch (this.kind) {
         case 0:
            sf.h0_2 resource = (sf.h0_2)item;
            if (resource == null) {
               return 1;
            }

            return resource.getSize();
         default:
            return 1;
      }
   }

   @Override
   public final void c(Object key, Object value) {
      switch (this.kind) {
         case 0:
            Key evictedKey = (Key)key;
            sf.h0_2 evicted = (sf.h0_2)value;
            ResourceRemovedListener listener = (ResourceRemovedListener)this.owner;
            // Needs both an owner and a value. The owner is cast to sf.t_2, and its e object
            // receives the value together with true.
            if (listener != null && evicted != null) {
               ((sf.t_2)listener).e.h(evicted, true);
            }

            return;
         default:
            wf.z_2 pooled = (wf.z_2)key;
            ArrayDeque queue = wf.z_2.d;
            // The wf.z_2 queue is static and so shared by every instance, which is why the offer
            // happens inside a lock on it.
            synchronized(queue) {
               queue.offer(pooled);
            }
      }
   }

   public final void trimMemory(int level) {
      // Level 40 and above targets 0. Level 20 and above, or exactly 15, halves the current
      // maximum, so 1000 becomes 500. Any other level does nothing.
      if (level >= 40) {
         e(0L);
      } else {
         if (level >= 20 || level == 15) {
            long maxSize;
            // Field b is read while holding this object's monitor.
            synchronized(this) {
               maxSize = this.b;
            }

            e(maxSize / 2L);
         }
      }
   }

   public MemoryPool(wf.h_2 pool) {
      super(500L);
      this.kind = 1;
      this.owner = pool;
   }
}
