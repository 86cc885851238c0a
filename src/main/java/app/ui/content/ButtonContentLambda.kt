/*
 * Renders button content in one of three ways chosen by `shape`. Values 0 and any other value call
 * `content` directly with the stored `colors` scope. Value 1 first provides a copied text style
 * built from `Badges.LabelFontSize` and the composer's body style, then nests a new lambda with
 * `shape` 0 so the inner call emits the content without wrapping it again.
 */
package app.ui.content

import androidx.compose.runtime.Composer
import app.compose.composableLambda
import app.layout.RowContentScope
import app.text.TextStyle

class ButtonContentLambda(
    val content: (RowContentScope, Composer, Int) -> Unit,
    val colors: RowContentScope,
    val shape: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (shape) {
            0 -> {
                // This is the usual Compose skip check: skip only when the masked changed bits
                // equal 2 and the composer allows skipping.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    return composer.skipToGroupEnd()
                }
                content.invoke(colors, composer, 0)
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    return composer.skipToGroupEnd()
                }
                val bodyStyle = com.bumptech.glide.d_2.Q0(composer).body
                TextStyleProvider.Provide(
                    TextStyle.copyOf(0, 16777213, 0L, Badges.LabelFontSize, 0L, 0L, null, bodyStyle, null, null, null, null),
                    composableLambda(
                        composer,
                        915155142,
                        ButtonContentLambda(content, colors, 0),
                    ),
                    composer,
                    48,
                )
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    return composer.skipToGroupEnd()
                }
                content.invoke(colors, composer, 0)
            }
        }
    }
}
