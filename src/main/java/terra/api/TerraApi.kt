package terra.api

import co.mellalin.wearables.data.network.model.TerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The wearables API (the wearables base URL): the clients' Terra connections and the Terra widget's sessions. */
interface TerraApi {
    /** The connections of the clients [ids], with their graph sessions. */
    @GET("connections")
    suspend fun fetchGraphs(@Query("client_ids[]") ids: Array<Long>, @Query("token") token: String): Response<WearableConnectionsResponseModel>

    @POST("widget_sessions")
    suspend fun createWidgetSession(@Body widget: TerraWidgetSessionRequestModel): Response<TerraWidgetSessionResponseModel>

    /** A session of the widget for a client (the request's reference id), authorised by [headers]. */
    @POST("try_widget_sessions")
    suspend fun createTryWidgetSession(@HeaderMap headers: Map<String, String>, @Body widget: TryTerraWidgetSessionRequestModel): Response<TryTerraWidgetSessionResponseModel>

    /** Ends the client's connection to the provider [referenceId]. */
    @DELETE("clients/{client_id}/connections/{reference_id}")
    suspend fun getConnectionStatus(@Path("client_id") clientId: Long, @Path("reference_id") referenceId: String): Response<Unit>
}
