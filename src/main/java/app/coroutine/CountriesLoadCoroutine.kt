package app.coroutine

internal suspend fun CountriesViewModel.loadCountriesAndNotify() {
    state.value = NotifyCountries(loadCountries())
}
