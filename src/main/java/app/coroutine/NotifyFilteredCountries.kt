/*
 * Event carrying only the countries that matched a search pattern.
 */
package app.coroutine

import ui.countries.CountryUiModel

data class NotifyFilteredCountries(
    val countries: List<CountryUiModel>
) : CountryEvent()
