/*
 * Picks a country for a phone number by matching the number's region code against the loaded
 * countries by ISO code. It falls back to the US entry when there is no number or no match.
 */
package app.imageupload

import com.google.i18n.phonenumbers.Phonenumber
import ui.countries.CountryUiModel

suspend fun RegionCodeResolveCoroutine(viewModel: ProfileViewModel, phoneNumber: Phonenumber.PhoneNumber?): CountryUiModel {
    val countries = viewModel.countriesRepository.loadCountries()
    // first throws NoSuchElementException when the list has no US entry, even if the number
    // matches another country.
    val countryus = countries.first { it.countryIso == "US" }
    val countryres : CountryUiModel
    if(phoneNumber != null){
        val countryCode = viewModel.phoneNumberFormatter.phoneUtil.getRegionCodeForNumber(phoneNumber)
        countryres = countries.find { it.countryIso == countryCode } ?: countryus
    } else {
        countryres = countryus
    }
    return countryres
}
