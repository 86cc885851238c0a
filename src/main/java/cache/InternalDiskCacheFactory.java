/*
 * Disk cache factory that uses a folder named image_manager_disk_cache inside the given context's
 * cache directory.
 */
package cache;

import android.content.Context;

import config.DiskCacheConfig;

public final class InternalDiskCacheFactory extends DiskCacheFactory {
   public InternalDiskCacheFactory(Context context) {
      super(new DiskCacheConfig(11, context, "image_manager_disk_cache"));
   }
}
