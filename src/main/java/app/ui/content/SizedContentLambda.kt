/*
 * Replays a `SharedUi.Divider` call with the captured shape, color, two floats, changed flags (bit
 * 0 set, then spread) and defaults.
 */
package app.ui.content

import androidx.compose.runtime.Composer
import app.compose.ComposeRoot
import app.helpers.AppHelpers
import app.shared.SharedUi

class SizedContentLambda(
    val shape: ComposeRoot,
    val colors: Long,
    val content: Float,
    val orientation: Float,
    val page: Int,
    val opacity: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        SharedUi.Divider(shape, colors, content, orientation, composer, AppHelpers.spreadBits(page or 1), opacity)
    }
}
