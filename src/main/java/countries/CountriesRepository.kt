package countries

import app.countries.CountriesApi
import app.network.handleResponse
import app.result.Failure
import app.result.Success
import co.mellalin.client.R
import ui.countries.CountryUiModel

/** The countries of the countries API, each with its flag and phone code. */
class CountriesRepository(private val api: CountriesApi) : CountriesDataSource {

    /** A failed call throws its exception. */
    override suspend fun loadCountries(): List<CountryUiModel> =
        when (val result = handleResponse(api.countries()) { Success(it) }) {
            is Success -> result.value.countries.map { country ->
                val iso = country.code.orEmpty()
                CountryUiModel(country.name.orEmpty(), flagOf(iso), country.countryCode.orEmpty(), iso)
            }
            else -> throw (result as Failure).exception
        }

    /** The drawable country_flag_<iso>, or the plain flag where the app has none. */
    private fun flagOf(iso: String): Int =
        runCatching { R.drawable::class.java.getField("country_flag_" + iso.lowercase()).getInt(null) }
            .getOrDefault(R.drawable.country_flag)
}
