/*
 * Stores entries by Key through a writer and maps each Key to a File.
 */
package cache;

import java.io.File;

import app.image.Key;

public interface DiskCacheWriter {
   void put(Key key, sf.l_2 writer);

   File fileFor(Key key);
}
