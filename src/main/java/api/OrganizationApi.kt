package api

import co.mellalin.account.documents.data.network.model.DocumentsResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The organization API: the documents an organization shares with its clients. */
interface OrganizationApi {
    @GET("organizations/{organization_id}/documents")
    suspend fun fetchOrganization(@Path("organization_id") organizationId: Long): Response<DocumentsResponseModel>
}
