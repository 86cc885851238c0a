/*
 * Carries one specified Color as a text style; brush is always null and alpha comes from the
 * color.
 */
package ui.text.style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Style class which holds a Color which will directly used for custom styling.
 *
 * @param value the color
 */
internal class ColorStyle(val value: Color) : Style {
    /**
     * Color.Unspecified is rejected with IllegalArgumentException, so value is always a real
     * color.
     */
    init {
        require(value != Color.Unspecified) {
            "ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead."
        }
    }

    override val color: Color get() = value

    override val brush: Brush? get() = null

    override val alpha: Float get() = value.alpha

    /**
     * equals only accepts another ColorStyle, so this comparison is never true and this is always
     * returned.
     */
    override fun takeOrElse(block: () -> Style): Style =
        if ((this as Style) != UnspecifiedStyle) this else block()

    /**
     * Equality and hashCode depend on the color alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorStyle) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "ColorStyle(value=$value)"
    }
}
