/*
 * Fetches countries from a remote source, keeps the last fetched list in countries, and publishes
 * results as CountryEvent values through LiveData. Errors passed to onError become Failure events,
 * and filtering is a stateless companion function.
 */
package app.coroutine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import countries.CountriesCache
import countries.CountriesDataSource
import java.util.Locale
import sources.StateSource
import ui.countries.CountryUiModel
import viewmodel.BaseViewModel

class CountriesViewModel(
    private val remote: CountriesDataSource,
    val cache: CountriesCache,
    stateSource: StateSource
) : BaseViewModel(stateSource) {

    var countries: List<CountryUiModel> = arrayListOf()

    /**
     * postValue is used for every event here, so events can be posted from a background coroutine.
     */
    internal val state = MutableLiveData<CountryEvent>(NoOpStep.INSTANCE)
    val countriesLive: LiveData<CountryEvent> = state

    suspend fun loadCountries(): List<CountryUiModel> {
        return remote.loadCountries().also { countries = it }
    }

    override fun onError(error: Throwable) {
        state.postValue(Failure(error))
    }

    companion object {
        fun filterCountries(searchPattern: String, countries: List<CountryUiModel>): ArrayList<CountryUiModel> {
            val result = arrayListOf<CountryUiModel>()
                for (country in countries) {
                    // Code match is a case-sensitive prefix test, and name match is a
                    // case-insensitive substring test, so "an" matches "France". An empty pattern
                    // keeps every country.
                    val foundCode: Boolean = country.countryCode.startsWith(searchPattern)
                    val foundName: Boolean = country.name.lowercase(Locale.ROOT).contains(searchPattern.lowercase(Locale.ROOT))
                    if (foundCode || foundName) {
                        result.add(country)
                    }
                }
            return ArrayList(result)
        }
    }
}
