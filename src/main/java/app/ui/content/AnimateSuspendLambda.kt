package app.ui.content

import kotlinx.coroutines.CoroutineScope

/**
 * Settles the given state with the stored value.
 */
class AnimateSuspendLambda(
    val click: NotificationChannels,
    val mime: Float,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope is not used; only the stored value reaches settle.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        click.settle(mime)
    }
}
