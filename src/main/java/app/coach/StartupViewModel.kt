/*
 * Exposes one CoachNotificationsState stream, created lazily from FACTORY_0 and starting as Error.
 * Each suspend function asks one source, maps the answer to Loaded or View, or else to Error, and
 * publishes it. Exceptions reach onError and are published as Failure, so a failure can be told
 * apart from a plain Error result.
 */
package app.coach

import androidx.lifecycle.d1_2
import app.coach2.CoachRepository
import app.common.IndexedInitializer
import app.messages.repository.ConversationListSource
import sources.StateSource
import viewmodel.BaseViewModel

class StartupViewModel(
        val accessChecker: ConversationListSource,
        val connectivityService: CoachRepository,
        stateSource: StateSource) : BaseViewModel(stateSource) {
    val stateLiveData: Lazy<Any?> = lazy(DependencyFactory.FACTORY_0)

    val taskRunner: Lazy<Any?> = lazy(IndexedInitializer(this, 26))

    override fun onError(error: Throwable) {
        state.k(Failure(error))
    }

    /**
     * Casts on each read; the lazy creates the underlying object only once.
     */
    val state: d1_2<CoachNotificationsState>
        get() = stateLiveData.value as d1_2<CoachNotificationsState>

    // Publishes Loaded when there are new comments, otherwise Error.
    suspend fun loadStatusCoroutine() {
        val liveData = state
        // A count of 3 publishes Loaded, while 0, or any negative count, publishes Error.
        val response = connectivityService.countNewComments()
        liveData.k(if (response > 0) CoachNotificationsState.Loaded else CoachNotificationsState.Error)
    }

    // Publishes View when there are pending items, otherwise Error.
    suspend fun accessCheckCoroutine() {
        val hasAccess = accessChecker.hasPendingItems()
        state.k(if (hasAccess) CoachNotificationsState.View else CoachNotificationsState.Error)
    }
}
