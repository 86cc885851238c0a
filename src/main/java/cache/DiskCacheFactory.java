/*
 * Creates the disk cache object from a config. It takes the context's cache directory, appends the
 * config's cache name when that name is not null, and passes the resulting folder on with maxSize
 * 262144000.
 */
package cache;

import android.content.Context;

import java.io.File;

import config.DiskCacheConfig;

public abstract class DiskCacheFactory {
   public final long maxSize;
   public final DiskCacheConfig config;

   public DiskCacheFactory(DiskCacheConfig config) {
      this.maxSize = 262144000L;
      this.config = config;
   }

   public final f8.d_2 build() {
      DiskCacheConfig config = this.config;
      File cacheDir = ((Context)config.context).getCacheDir();
      if (cacheDir == null) {
         cacheDir = null;
      } else {
         String cacheName = (String)config.cacheName;
         if (cacheName != null) {
            cacheDir = new File(cacheDir, cacheName);
         }
      }

      if (cacheDir == null) {
         return null;
      } else if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
         return null;
      } else {
         return new f8.d_2(cacheDir, this.maxSize);
      }
   }
}
