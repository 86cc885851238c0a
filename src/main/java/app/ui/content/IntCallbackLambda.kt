/*
 * Writes the received int into the captured MutableIntState. Both branches do the same thing, so
 * `orientation` has no effect on the result.
 */
package app.ui.content

import androidx.compose.runtime.MutableIntState

class IntCallbackLambda(
    val state: MutableIntState,
    val orientation: Int,
) : (Int) -> Unit {
    override fun invoke(underlying: Int) {
        when (orientation) {
            0 -> state.intValue = underlying
            else -> state.intValue = underlying
        }
    }
}
