/*
 * Reloads countries remotely, filters them by the search pattern, and posts the matches as one
 * event.
 */
package app.coroutine

internal suspend fun CountriesViewModel.filterCountriesAndNotify(searchPattern: String) {
    val countries = loadCountries()
    val filteredCountries = CountriesViewModel.filterCountries(searchPattern, countries)
    state.postValue(NotifyFilteredCountries(filteredCountries))
}
