package app.countries

import app.http.GetRequest
import app.types.ApiResponse
import co.mellalin.countries.data.network.model.CountriesResponseModel

interface CountriesApi {

    /**
     * Suspending GET of the countries endpoint; the body arrives wrapped in ApiResponse.
     */
    @GetRequest("countries")
    suspend fun countries(): ApiResponse<CountriesResponseModel>
}
