/*
 * Forwards to one of two menu item composables with the same captured arguments: `variant` 0
 * selects `SharedUi.MenuItem`, and any other value selects `Menus.MenuItemContent`. The `changed`
 * argument passed to `invoke` is not used. The stored `page` value goes in the changed position
 * and `opacity` in the defaults position.
 */
package app.ui.content

import androidx.compose.runtime.Composer
import app.compose.ComposeRoot
import app.helpers.AppHelpers
import app.interaction.InteractionSource
import app.layout.ContentPadding
import app.layout.RowContentScope
import app.shared.SharedUi

class ContentSlotLambda(
    val element: () -> Unit,
    val modifier: ComposeRoot,
    val activeContent: Boolean,
    val function: ContentPadding,
    val onClick: InteractionSource?,
    val defaultState: (RowContentScope, Composer, Int) -> Unit,
    val page: Int,
    val opacity: Int,
    val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (variant) {
            0 ->
                SharedUi.MenuItem(
                    element,
                    modifier,
                    activeContent,
                    function,
                    onClick,
                    defaultState,
                    composer,
                    AppHelpers.spreadBits(page or 1),
                    opacity,
                )
            else ->
                Menus.MenuItemContent(
                    element,
                    modifier,
                    activeContent,
                    function,
                    onClick,
                    defaultState,
                    composer,
                    AppHelpers.spreadBits(page or 1),
                    opacity,
                )
        }
    }
}
