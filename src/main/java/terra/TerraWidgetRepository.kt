/*
 * Calls the Terra API to list wearable connections, open widget sessions and check a client's
 * connection status, wrapping each HTTP response into an Outcome. Three methods pass the response
 * to handleResponse with a type-specific mapper, while fetchConnectionStatus returns early on
 * success.
 */
package terra

import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import co.mellalin.wearables.data.network.model.TerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionRequestModel
import terra.api.TerraApi
import terra.environment.TerraEnvironment

class TerraWidgetRepository(
    val api: TerraApi,
    val environmentName: String
) {

    suspend fun fetchGraphs(ids: Array<Long>): Outcome<WearableConnectionsResponseModel> {

        val token = "graphs_token"
        val response = api.fetchGraphs(ids, token)

        // The mapper is constructed with null and cast to a suspend function from the response
        // model to its Outcome, the shape handleResponse takes.
        return handleResponse(response, WearableConnectionsMapper(null) as suspend (WearableConnectionsResponseModel) -> Outcome<WearableConnectionsResponseModel>)
    }

    suspend fun createWidgetSession(): Outcome<TerraWidgetSessionResponseModel> {

        // The redirect targets differ only in their status query value, and providers is one
        // comma-separated string.
        val call = api.createWidgetSession(
            TerraWidgetSessionRequestModel(
                failureRedirectUrl = "exampleapp://account/wearables/widget?status=failure",
                successRedirectUrl = "exampleapp://account/wearables/widget?status=success",
                providers = "GARMIN,FITBIT,GOOGLE,OURA,POLAR,WHOOP"
            )
        )

        return handleResponse(call, TerraWidgetSessionMapper(null) as suspend (TerraWidgetSessionResponseModel) -> Outcome<TerraWidgetSessionResponseModel>)
    }

    suspend fun createTryWidgetSession(clientId: Long): Outcome<TryTerraWidgetSessionResponseModel> {

        val headers = HashMap<String, String>()

        // Unknown environment names fall back to production
        val terraEnvironment = TerraEnvironment.values().find { it.name == environmentName }
            ?: TerraEnvironment.PRODUCTION

        // Environment lookup is an exact, case-sensitive match on the enum name, and the selected
        // entry supplies both header values.
        headers["dev-id"] = terraEnvironment.devId
        headers["x-api-key"] = terraEnvironment.apiKey

        // referenceId is the client id in decimal, so clientId 42 is sent as "42".
        val call = api.createTryWidgetSession(
            headers = headers,
            widget = TryTerraWidgetSessionRequestModel(
                authFailureRedirectUrl = "exampleapp://account/wearables/widget?status=failure",
                authSuccessRedirectUrl = "exampleapp://account/wearables/widget?status=success",
                providers = "GARMIN,FITBIT,GOOGLE,OURA,POLAR,WHOOP",
                referenceId = clientId.toString()
            )
        )

        return handleResponse(call, TryTerraSessionMapper(null) as suspend (TryTerraWidgetSessionResponseModel) -> Outcome<TryTerraWidgetSessionResponseModel>)
    }

    suspend fun fetchConnectionStatus(
        clientId: Long,
        referenceId: String
    ): Outcome<Unit> {
        val response = api.getConnectionStatus(clientId, referenceId)
        val code = response.raw().code
        // Any 2xx code, such as 204, yields Success(Unit) without reading a body; other codes,
        // such as 404, go to ErrorResultMapper along with that code.
        return if (code in 200..299) {
            Success(Unit)
        } else {
            handleResponse(response, ErrorResultMapper(code, null) as suspend (Unit) -> Outcome<Unit>)
        }
    }
}
