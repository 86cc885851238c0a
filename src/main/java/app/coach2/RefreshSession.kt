/*
 * Delegates to the repository's countNewComments each time it is invoked.
 */
package app.coach2

internal class RefreshSession(
    private val store: NotificationRepository,
) {
    suspend operator fun invoke() = store.countNewComments()
}
