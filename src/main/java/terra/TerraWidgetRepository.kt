package terra

import app.result.Result
import app.result.Success
import co.mellalin.wearables.data.network.model.TerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionRequestModel
import terra.api.TerraApi
import terra.environment.TerraEnvironment

class TerraWidgetRepository(
    val api: TerraApi,
    val environmentName: String
) {

    suspend fun fetchGraphs(ids: Array<Long>): Result<WearableConnections, APIError> {

        val token = "graphs_token"
        val response = api.fetchGraphs(ids, token)

        return mapResponse(response, WearableConnectionsMapper())
    }

    suspend fun createWidgetSession(): Result<TerraWidgetSession, APIError> {

        // The redirect URLs and provider list are repeated in createTryWidgetSession; keep both
        // requests in step.
        val call = api.createWidgetSession(
            TerraWidgetSessionRequestModel(
                failureUrl = "exampleapp://account/wearables/widget?status=failure",
                successUrl = "exampleapp://account/wearables/widget?status=success",
                providers = "GARMIN,FITBIT,GOOGLE,OURA,POLAR,WHOOP"
            )
        )

        return mapResponse(call, TerraWidgetSessionMapper())
    }

    /**
     * The client id becomes the session's referenceId. The dev-id and x-api-key headers come from
     * the environment matched by name.
     */
    suspend fun createTryWidgetSession(clientId: Long): Result<TryTerraSession, APIError> {

        val headers = HashMap<String, String>()

        // Unknown environment names fall back to production
        val terraEnvironment = TerraEnvironment.values().find { it.name == environmentName }
            ?: TerraEnvironment.PRODUCTION

        headers["dev-id"] = terraEnvironment.devId
        headers["x-api-key"] = terraEnvironment.apiKey

        val call = api.createTryWidgetSession(
            headers = headers,
            widget = TryTerraWidgetSessionRequestModel(
                failureUrl = "exampleapp://account/wearables/widget?status=failure",
                successUrl = "exampleapp://account/wearables/widget?status=success",
                providers = "GARMIN,FITBIT,GOOGLE,OURA,POLAR,WHOOP",
                referenceId = clientId.toString()
            )
        )

        return mapResponse(call, TryTerraSessionMapper())
    }

    suspend fun fetchConnectionStatus(
        clientId: Long,
        referenceId: String
    ): Result<Unit, APIError> {
        val response = api.getConnectionStatus(clientId, referenceId)
        // Success depends only on the raw HTTP status. Any 2xx gives Success(Unit) without reading
        // the body, and any other code goes to ErrorResultMapper.
        val code = response.raw().code
        return if (code in 200..299) {
            Success(Unit)
        } else {
            mapResponse(response, ErrorResultMapper(code))
        }
    }
}
