// A stand-in for the servers behind the client's account screens, for runs and tests on this machine: the countries
// API (every region libphonenumber knows, with its calling code). Backend's answer hands on to accountAnswer.
package stubs.backend

import co.mellalin.countries.data.network.model.CountriesResponseModel
import co.mellalin.countries.data.network.model.CountryResponseModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import java.util.Locale

private val moshi = Moshi.Builder().build()

private fun ok(value: Any) = MockResponse().setHeader("Content-Type", "application/json")
    .setBody(moshi.adapter(Any::class.java).toJson(value))

/** The answer to an account screen's call, or null for a route that isn't one. */
fun Store.accountAnswer(me: Account, route: String, url: HttpUrl, ids: List<Long>, body: String): MockResponse? = when (route) {
    "GET countries" -> ok(countries())
    else -> null
}

/** Every region with a calling code, by its English name. */
private fun countries(): CountriesResponseModel {
    val phones = PhoneNumberUtil.getInstance()
    return CountriesResponseModel(phones.supportedRegions.map { iso ->
        CountryResponseModel(Locale("", iso).getDisplayCountry(Locale.ENGLISH), iso, phones.getCountryCodeForRegion(iso).toString(), true)
    }.sortedBy { it.name })
}
