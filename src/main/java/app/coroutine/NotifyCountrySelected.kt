/*
 * Event pairing one country with a search pattern string.
 */
package app.coroutine

import ui.countries.CountryUiModel

data class NotifyCountrySelected(
    val country: CountryUiModel,
    val pattern: String
) : CountryEvent()
