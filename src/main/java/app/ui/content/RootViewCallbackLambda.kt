/*
 * On each call, reads the current Event from the holder and asks `SharedUi.updateHeight` to
 * recompute from the target view's root view. The result is written into `target2` through an
 * `IntCallbackLambda`.
 */
package app.ui.content

import android.view.View
import androidx.compose.runtime.MutableIntState
import app.layoututil.Event
import app.platform.Holder
import app.shared.SharedUi

class RootViewCallbackLambda(
    val target: View,
    val contentUtils: Holder,
    val inflater: Int,
    val target2: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        SharedUi.updateHeight(
            target.rootView,
            contentUtils.value as Event,
            inflater,
            IntCallbackLambda(target2, 1),
        )
    }
}
