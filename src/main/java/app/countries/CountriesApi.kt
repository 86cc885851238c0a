package app.countries

import retrofit2.Response
import retrofit2.http.GET
import co.mellalin.countries.data.network.model.CountriesResponseModel

interface CountriesApi {

    /**
     * Suspending GET of the countries endpoint; the body arrives wrapped in a Response.
     */
    @GET("countries")
    suspend fun countries(): Response<CountriesResponseModel>
}
