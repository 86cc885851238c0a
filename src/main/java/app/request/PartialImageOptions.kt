/*
 * Holds a set of image-loading settings in which every property is nullable, so any of them may be
 * left unset. Besides the dispatchers, precision, scale, bitmap options and cache policies, it
 * also carries a lifecycle, a size resolver and a size mode, but no drawables. Equality and
 * hashing are written out by hand over all fifteen properties, so instances that leave the same
 * properties unset and match on the rest are equal.
 */
package app.request

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineDispatcher
import precision.Precision
import sizing.PrecisionMode
import sizing.ScaleMode
import sizing.SizeResolver

internal class PartialImageOptions(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeResolver?,
    val sizeMode: ScaleMode?,
    val interceptorCoroutineContext: CoroutineDispatcher?,
    val fetcherCoroutineContext: CoroutineDispatcher?,
    val decoderCoroutineContext: CoroutineDispatcher?,
    val transformationCoroutineContext: CoroutineDispatcher?,
    val precision: Precision?,
    val scale: PrecisionMode?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?
) {

    /**
     * Null equals null here, so an unset property matches only another unset one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PartialImageOptions &&
            lifecycle == other.lifecycle &&
            sizeResolver == other.sizeResolver &&
            sizeMode == other.sizeMode &&
            interceptorCoroutineContext == other.interceptorCoroutineContext &&
            fetcherCoroutineContext == other.fetcherCoroutineContext &&
            decoderCoroutineContext == other.decoderCoroutineContext &&
            transformationCoroutineContext == other.transformationCoroutineContext &&
            precision == other.precision &&
            scale == other.scale &&
            bitmapConfig == other.bitmapConfig &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    override fun hashCode(): Int {
        // The hash starts from the lifecycle's hash, or 0 when it is null, and every later
        // property, counted as 0 when null, is folded in with 31 * result + hash. Example: with
        // every property null, the result stays 0 at each step, so an instance with nothing set
        // hashes to 0.
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (sizeResolver?.hashCode() ?: 0)
        result = 31 * result + (sizeMode?.hashCode() ?: 0)
        result = 31 * result + (interceptorCoroutineContext?.hashCode() ?: 0)
        result = 31 * result + (fetcherCoroutineContext?.hashCode() ?: 0)
        result = 31 * result + (decoderCoroutineContext?.hashCode() ?: 0)
        result = 31 * result + (transformationCoroutineContext?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
