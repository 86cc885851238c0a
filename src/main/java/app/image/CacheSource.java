/*
 * Plain enum of five constants with no fields or behaviour of its own.
 */
package app.image;

public enum CacheSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE;

    private CacheSource() {
    }
}
