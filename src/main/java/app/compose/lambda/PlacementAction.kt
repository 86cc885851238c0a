/*
 * A no-argument callback that places the lookahead delegate of a layout delegate's outer
 * coordinator at a fixed offset. Its placement scope comes from the coordinator wrapping the outer
 * one, chosen by d_2.f1, with the host view's scope used when that is null.
 */
package app.compose.lambda

import app.compose.PlacementScope
import com.bumptech.glide.d_2
import platform.ComposeHostView

class PlacementAction(
    val coordinator: LayoutDelegate,
    val measureScope: DueDateSaved,
    val offset: Long
) : Function0<Unit> {

    override fun invoke() {
        val layoutDelegate = coordinator
        val placementScope = if (d_2.f1(layoutDelegate.layoutNode)) {
            layoutDelegate.outerCoordinator().wrappedBy?.placementScope
        } else {
            layoutDelegate.outerCoordinator().wrappedBy?.lookaheadDelegate()?.placementScope
        }
        val scope = placementScope ?: (measureScope as ComposeHostView).getPlacementScope()
        // Throws if the outer coordinator has no lookahead delegate.
        val lookahead = layoutDelegate.outerCoordinator().lookaheadDelegate()!!
        PlacementScope.place(scope, lookahead, offset)
    }
}
