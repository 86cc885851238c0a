package countries

import ui.countries.CountryUiModel

/** Where the country list comes from. */
interface CountriesDataSource {
    suspend fun loadCountries(): List<CountryUiModel>
}

/** What the country selector keeps beside the list: the phone formats (PhoneNumberFormatter). */
interface CountriesCache
