package ui.text.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

/**
 * Style class which holds a Brush with alpha which will directly used for styling.
 *
 * @param brush the brush
 * @param alpha the alpha associated with the brush
 */
internal class BrushStyle(
    override val brush: ShaderBrush,
    override val alpha: Float
) : Style {
    /**
     * The brush paints the text, so there is no single color to report.
     */
    override val color: Color get() = Color.Unspecified

    /**
     * A BrushStyle never equals UnspecifiedStyle, so this always returns itself and never runs
     * block.
     */
    override fun takeOrElse(block: () -> Style): Style =
        if ((this as Style) != UnspecifiedStyle) this else block()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (brush != other.brush) return false
        // compareTo treats two NaN alphas as equal, which keeps equals consistent with
        // alpha.hashCode().
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$brush, alpha=$alpha)"
    }
}
