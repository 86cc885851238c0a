// A stand-in for the servers behind the client's account screens, for runs and tests on this machine: the countries
// API (every region libphonenumber knows, with its calling code) and the organization API (the documents each
// organization shares with its clients: folders of files). Backend's answer hands on to accountAnswer.
package stubs.backend

import co.mellalin.account.documents.data.network.model.DocumentResponseModel
import co.mellalin.account.documents.data.network.model.DocumentsResponseModel
import co.mellalin.countries.data.network.model.CountriesResponseModel
import co.mellalin.countries.data.network.model.CountryResponseModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import co.mellalin.upload.AttachmentDto
import java.util.Locale
import java.util.WeakHashMap

/**
 * What the account screens' servers hold beside the Store: the organizations' document folders. Demo Gym (30)
 * starts with one folder of a PDF and a photo.
 */
class AccountData {
    val documents = mutableListOf(
        DocumentResponseModel(id = 80, name = "Getting started", description = "Read before your first session", organizationId = 30,
            attachments = listOf(
                AttachmentDto(name = "Welcome.pdf", attachmentUrl = "https://files.example/documents/welcome.pdf", type = "application/pdf"),
                AttachmentDto(name = "Gym map.jpg", attachmentUrl = "https://files.example/documents/gym-map.jpg", type = "image/jpeg"),
            )),
    )
}

private val accountData = WeakHashMap<Store, AccountData>()

val Store.account: AccountData get() = synchronized(accountData) { accountData.getOrPut(this) { AccountData() } }

private val moshi = Moshi.Builder().build()

private fun ok(value: Any) = MockResponse().setHeader("Content-Type", "application/json")
    .setBody(moshi.adapter(Any::class.java).toJson(value))

/** The answer to an account screen's call, or null for a route that isn't one. */
fun Store.accountAnswer(me: Account, route: String, url: HttpUrl, ids: List<Long>, body: String): MockResponse? = when (route) {
    "GET countries" -> ok(countries())
    // Only the organization of the caller's coach shares its documents with the caller.
    "GET organizations/#/documents" -> if (trainers.any { t -> t.organizationId == ids[0] && clients.any { it.id == me.user.clientId && it.trainerId == t.id } })
        ok(DocumentsResponseModel(account.documents.filter { it.organizationId == ids[0] }))
    else MockResponse().setResponseCode(404)
    else -> null
}

/** Every region with a calling code, by its English name. */
private fun countries(): CountriesResponseModel {
    val phones = PhoneNumberUtil.getInstance()
    return CountriesResponseModel(phones.supportedRegions.map { iso ->
        CountryResponseModel(Locale("", iso).getDisplayCountry(Locale.ENGLISH), iso, phones.getCountryCodeForRegion(iso).toString(), true)
    }.sortedBy { it.name })
}
