package sizing

/** A width and a height. */
class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        /** A [Size] with the width and height set to [Dimension.Undefined]. */
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }

    /**
     * Compared by value, so any Size built from two Undefined dimensions equals ORIGINAL.
     */
    override fun equals(other: Any?) = this === other || other is Size &&
            width == other.width &&
            height == other.height

    /**
     * Combines both dimensions in line with equals.
     */
    override fun hashCode() = 31 * width.hashCode() + height.hashCode()

    override fun toString() = "Size(width=$width, height=$height)"
}
