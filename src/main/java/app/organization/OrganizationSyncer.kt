/*
 * Fetches the current trainer's organization and wraps the result of handleResponse in Success.
 */
package app.organization

import api.OrganizationApi
import app.auth.SessionProvider
import app.auth.SessionStore
import app.network.handleResponse
import app.result.Success

class OrganizationSyncer(
    private val organizationApi: OrganizationApi,
    private val config: SessionProvider
) {

    suspend fun loadOrganization() : Any? {
        // -1 is sent when there is no user or organization. config must be a SessionStore, or the
        // cast throws.
        val response = organizationApi.fetchOrganization((config as SessionStore).currentUser()?.trainerOrganization?.id ?: -1L)

        return handleResponse(response) { Success(it) }
    }
}
