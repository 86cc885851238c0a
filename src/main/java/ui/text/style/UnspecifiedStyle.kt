package ui.text.style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Style class which has no color or brush information.
 */
internal object UnspecifiedStyle : Style {
    override val color: Color get() = Color.Unspecified

    /**
     * NaN marks "no alpha"; with == NaN is unequal to every float, itself included.
     */
    override val alpha: Float get() = Float.NaN

    override val brush: Brush? get() = null

    /**
     * This always runs block.
     */
    override fun takeOrElse(block: () -> Style) = if (this != UnspecifiedStyle) this else block()
}
