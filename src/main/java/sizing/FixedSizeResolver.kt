/*
 * Returns the same wrapped Size on every resolveSize call; equality and hash depend only on that
 * Size.
 */
package sizing

/**
 * A [SizeResolver] that wraps a [Size].
 */
class FixedSizeResolver(
    private val size: Size,
) : SizeResolver {
    override suspend fun resolveSize(): Size = size
    override fun equals(other: Any?) = this === other || other is FixedSizeResolver &&
            size == other.size
    override fun hashCode(): Int = size.hashCode()
}
