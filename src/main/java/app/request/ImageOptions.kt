/*
 * Holds a fully resolved set of image-loading settings: a coroutine dispatcher for each of the
 * interceptor, fetcher, decoder and transformation stages, plus precision and scale, bitmap config
 * and format allowances, the placeholder, error and fallback drawables, and the memory, disk and
 * network cache policies. Equality and hashing are written out by hand over all fifteen
 * properties, so two instances built from the same settings compare equal and hash alike.
 */
package app.request

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineDispatcher
import precision.Precision
import sizing.PrecisionMode

internal class ImageOptions(
    val interceptorCoroutineContext: CoroutineDispatcher,
    val fetcherCoroutineContext: CoroutineDispatcher,
    val decoderCoroutineContext: CoroutineDispatcher,
    val transformationCoroutineContext: CoroutineDispatcher,
    val precision: Precision,
    val scale: PrecisionMode,
    val bitmapConfig: Bitmap.Config,
    val allowHardware: Boolean,
    val allowRgb565: Boolean,
    val placeholder: Drawable?,
    val error: Drawable?,
    val fallback: Drawable?,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy
) {

    /**
     * An identical reference returns true at once; otherwise the properties are compared in order
     * and the check stops at the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageOptions &&
            interceptorCoroutineContext == other.interceptorCoroutineContext &&
            fetcherCoroutineContext == other.fetcherCoroutineContext &&
            decoderCoroutineContext == other.decoderCoroutineContext &&
            transformationCoroutineContext == other.transformationCoroutineContext &&
            precision == other.precision &&
            scale == other.scale &&
            bitmapConfig == other.bitmapConfig &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            placeholder == other.placeholder &&
            error == other.error &&
            fallback == other.fallback &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Each property is folded in as result = 31 * result + its hash, in the same order that equals
     * checks them, so instances that equals accepts always get the same hash.
     */
    override fun hashCode(): Int {
        var result = interceptorCoroutineContext.hashCode()
        result = 31 * result + fetcherCoroutineContext.hashCode()
        result = 31 * result + decoderCoroutineContext.hashCode()
        result = 31 * result + transformationCoroutineContext.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        // A null drawable contributes 0, which matches equals, where two nulls count as equal.
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
