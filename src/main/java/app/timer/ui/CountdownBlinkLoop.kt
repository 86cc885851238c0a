/*
 * Coroutine body that CountdownFragment launches when the countdown completes; it toggles the time
 * field's alpha until its job is cancelled.
 */
package app.timer.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CountdownBlinkLoop(
    private val fragment: CountdownFragment,
) : suspend (CoroutineScope) -> Unit {
    // Blinks the time field: hidden for 250 ms, visible for 750 ms
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // Any alpha other than exactly 1.0 is treated as hidden.
            if (fragment.timeEditText.alpha == 1.0f) {
                fragment.timeEditText.alpha = 0.0f
                delay(250L)
            } else {
                fragment.timeEditText.alpha = 1.0f
                delay(750L)
            }
        }
    }
}
