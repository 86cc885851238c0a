/*
 * Fetches the remote country list and posts it whole as an event.
 */
package app.coroutine

internal suspend fun CountriesViewModel.loadCountriesAndNotify() {
    state.postValue(NotifyCountries(loadCountries()))
}
