/*
 * Immutable loader settings. The no-argument constructor enables memory, disk and network caching,
 * sets maxParallelism to four and selects the RESPECT_PERFORMANCE precision policy.
 */
package image;

import we.PrecisionPolicy;

public final class ImageLoaderOptions {
    public final boolean diskCacheEnabled;
    public final boolean memoryCacheEnabled;
    public final boolean networkCacheEnabled;
    public final PrecisionPolicy precision;
    public final int maxParallelism;

    public ImageLoaderOptions() {
        PrecisionPolicy quality = PrecisionPolicy.RESPECT_PERFORMANCE;
        this.memoryCacheEnabled = true;
        this.diskCacheEnabled = true;
        this.networkCacheEnabled = true;
        this.maxParallelism = 4;
        this.precision = quality;
    }
}
