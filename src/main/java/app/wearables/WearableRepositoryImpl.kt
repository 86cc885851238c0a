/*
 * Turns the wearable widget API's Outcome results into plain values for the wearable screens.
 * Instead of returning a Failure, it throws that Failure's exception, so callers must catch it.
 * Each method reads the user id from the session store, makes one API call and unwraps a Success
 * by casting its value to the model it expects.
 */
package app.wearables

import app.auth.SessionProvider
import app.auth.SessionStore
import app.result.Failure
import app.result.Success
import co.mellalin.wearables.data.network.model.TerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import terra.TerraWidgetRepository
import wearable.ui.WearableAddNewConnectionUiModel

/**
 * Implementation of [WearableRepository].
 */
class WearableRepositoryImpl(
    private val api: TerraWidgetRepository,
    private val sessionSource: SessionProvider,
) : WearableRepository {

    /**
     * tryWidget decides both which API call is made and which response model the result is cast
     * to. A missing URL becomes an empty string in the UI model.
     */
    override suspend fun fetchWidgetSessionUrl(tryWidget: Boolean): WearableAddNewConnectionUiModel {
        // The try-widget session is tied to the current user; the regular one is not.
        val outcome = if (tryWidget) {
            // With no current user the fallback id here is 0, while the other methods use -1.
            val userId = (sessionSource as SessionStore).currentUser()?.userId ?: 0L
            api.createTryWidgetSession(clientId = userId)
        } else {
            api.createWidgetSession()
        }
        // Any outcome that is not a Success is cast to Failure, and its exception is rethrown.
        return when (outcome) {
            is Success<*> -> {
                if (tryWidget) {
                    // This cast only holds because the same tryWidget flag chose
                    // createTryWidgetSession above. Changing one branch without the other throws
                    // ClassCastException.
                    val trying = outcome.value as TryTerraWidgetSessionResponseModel
                    WearableAddNewConnectionUiModel(terraWidgetURL = trying.terraWidgetUrl.orEmpty())
                } else {
                    val normal = outcome.value as TerraWidgetSessionResponseModel
                    val sessionUrl = normal.terraWidgetSessionData?.terraWidgetUrl.orEmpty()
                    WearableAddNewConnectionUiModel(terraWidgetURL = sessionUrl)
                }
            }
            else -> throw (outcome as Failure).exception
        }
    }

    override suspend fun getWearableConnections(): WearableConnectionsResponseModel {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        // The single user id is sent as a one-element array.
        val outcome = api.fetchGraphs(arrayOf(userId))
        return when (outcome) {
            is Success<*> -> outcome.value as WearableConnectionsResponseModel
            else -> throw (outcome as Failure).exception
        }
    }

    override suspend fun disconnectProvider(provider: String) {
        val userId = (sessionSource as SessionStore).currentUser()?.userId ?: -1L
        // The provider name is passed as referenceId. The success value is ignored, so only a
        // failure has any effect.
        val outcome = api.fetchConnectionStatus(clientId = userId, referenceId = provider)
        return when (outcome) {
            is Success<*> -> Unit
            else -> throw (outcome as Failure).exception
        }
    }
}
