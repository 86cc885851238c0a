package sizing

import android.content.Context
import kotlin.math.max

/**
 * A [SizeResolver] that uses the larger of the display's width and height
 * for both dimensions.
 */
class ScreenSizeResolver(
    private val context: Context,
) : SizeResolver {
    override suspend fun resolveSize(): Size {
        // The larger side does not change with orientation: 1080x2340 gives 2340 square.
        val dimensionPixelSize = context.resources.displayMetrics.let { max(it.widthPixels, it.heightPixels) }
        val pixelSize = PixelSize(dimensionPixelSize)
        return Size(pixelSize, pixelSize)
    }
    /**
     * Equal for the same context, matching hashCode.
     */
    override fun equals(other: Any?) = this === other || other is ScreenSizeResolver &&
            context == other.context
    override fun hashCode(): Int = context.hashCode()
}
