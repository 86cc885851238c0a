/*
 * Event carrying the complete country list after a load.
 */
package app.coroutine

import ui.countries.CountryUiModel

data class NotifyCountries(
    val countries: List<CountryUiModel>
) : CountryEvent()
