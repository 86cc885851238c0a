/*
 * Value holder for one country's display name, image resource, code and ISO code.
 */
package ui.countries

data class CountryUiModel(
    val name: String,
    val imageResource: Int,
    val countryCode: String,
    val countryIso: String
)
