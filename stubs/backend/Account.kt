// A stand-in for the servers behind the client's account screens, for runs and tests on this machine: the countries
// API (every region libphonenumber knows, with its calling code), the organization API (the documents each
// organization shares with its clients: folders of files) and the wearables API with Terra's widget (the clients'
// connections to their wearables' providers; a widget session's page, opened with ?provider=NAME as the widget's
// choice, connects the client to it and redirects to the app). Backend's answer hands on to accountAnswer.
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
import co.mellalin.wearables.data.network.model.TerraWidgetSessionData
import co.mellalin.wearables.data.network.model.TerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.WearableConnection
import co.mellalin.wearables.data.network.model.WearableConnectionsData
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import java.util.UUID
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

    /** The clients' connections to their wearables' providers. */
    val connections = mutableListOf<WearableConnection>()

    /** Each open widget session: its client, and where the widget sends the user back to. */
    val widgetSessions = mutableMapOf<Long, Pair<Long, String>>()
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

    "GET connections" -> url.queryParameterValues("client_ids[]").map { it!!.toLong() }.let { wanted ->
        ok(WearableConnectionsResponseModel(WearableConnectionsData(account.connections.filter { it.clientId.toLong() in wanted }, null)))
    }
    "POST try_widget_sessions" -> moshi.adapter(TryTerraWidgetSessionRequestModel::class.java).fromJson(body)!!.let { sent ->
        ok(TryTerraWidgetSessionResponseModel(widgetSession(url, sent.referenceId.toLong(), sent.authSuccessRedirectUrl)))
    }
    "POST widget_sessions" -> moshi.adapter(TerraWidgetSessionRequestModel::class.java).fromJson(body)!!.let { sent ->
        ok(TerraWidgetSessionResponseModel(TerraWidgetSessionData(widgetSession(url, me.user.clientId ?: 0, sent.successRedirectUrl), null)))
    }
    // The widget's page: the provider picked on it is connected, and the user sent back to the app.
    "GET widget/#" -> account.widgetSessions.remove(ids[0])?.let { (clientId, back) ->
        val provider = url.queryParameter("provider")!!.uppercase()
        account.connections.removeIf { it.clientId == clientId.toString() && it.provider == provider }
        account.connections += WearableConnection(clientId.toString(), stamp(), provider, UUID.randomUUID().toString())
        MockResponse().setResponseCode(302).setHeader("Location", back)
    } ?: MockResponse().setResponseCode(404)
    else -> if (route.startsWith("DELETE clients/#/connections/")) {
        val provider = url.pathSegments.last()
        if (account.connections.removeIf { it.clientId == ids[0].toString() && it.provider == provider }) MockResponse().setResponseCode(204)
        else MockResponse().setResponseCode(404)
    } else null
}

/** A new widget session of the client: its page's address. */
private fun Store.widgetSession(url: HttpUrl, clientId: Long, back: String): String {
    val id = newId()
    account.widgetSessions[id] = clientId to back
    return url.resolve("widget/$id")!!.toString()
}

/** Every region with a calling code, by its English name. */
private fun countries(): CountriesResponseModel {
    val phones = PhoneNumberUtil.getInstance()
    return CountriesResponseModel(phones.supportedRegions.map { iso ->
        CountryResponseModel(Locale("", iso).getDisplayCountry(Locale.ENGLISH), iso, phones.getCountryCodeForRegion(iso).toString(), true)
    }.sortedBy { it.name })
}
