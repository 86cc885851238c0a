package ui.text.style

/**
 * Text motion setting; the two predefined values are [Static] and [Animated].
 *
 * @param subpixel whether subpixel glyph positioning is enabled
 *
 * @param linearity the glyph linearity mode
 */
class TextMotion internal constructor(
    val subpixel: Boolean,
    val linearity: Int
) {
    /**
     * The constructor is internal, so code outside this module can only use Static and Animated.
     */
    companion object {
        /**
         * Linearity 2 without subpixel positioning.
         */
        val Static = TextMotion(
            linearity = 2,
            subpixel = false
        )

        /**
         * Linearity 1 with subpixel positioning.
         */
        val Animated = TextMotion(
            linearity = 1,
            subpixel = true
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false

        if (linearity != other.linearity) return false
        if (subpixel != other.subpixel) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares.
        var result = linearity
        result = 31 * result + subpixel.hashCode()
        return result
    }

    override fun toString(): String {
        // Matching uses equals, so any instance with Static's or Animated's values prints that
        // name; every other combination prints "Invalid".
        return when (this) {
            Static -> "TextMotion.Static"
            Animated -> "TextMotion.Animated"
            else -> "Invalid"
        }
    }
}
