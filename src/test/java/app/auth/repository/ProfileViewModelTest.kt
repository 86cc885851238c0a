/*
 * Runs ProfileViewModel over a real AuthRepository and a local MockWebServer, drives its sign-in
 * checks through AppConfigChecker and reads the outcome from the view model's result LiveData.
 * setUp builds the view model while no token is stored, waits out its first load, and only then
 * sets the auth flow, so the checks see a signed-in user with id 42 without any login request.
 * Answers are queued config first, then the user, then the device update; a check that stops early
 * leaves later answers unused.
 */
package app.auth.repository

import android.content.Context
import android.os.Looper
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.assessment.report.StateHelper
import app.auth.SessionStorage
import app.auth.SessionStore
import app.auth.UserAuthId
import app.di.DeviceInfoProvider
import co.mellalin.login.user.StripePaymentSourcesDto
import co.mellalin.login.user.TrainerDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import wearables.FeatureCheck

/** The sign-in checks of ProfileViewModel and AppConfigChecker as the server answers config and users/{id}. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private val server = MockWebServer()
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("profile-test", Context.MODE_PRIVATE)
    private lateinit var viewModel: ProfileViewModel

    @Before
    fun setUp() {
        prefs.edit(commit = true) { clear() }
        server.start()
        val moshi = Moshi.Builder()
            .add(TrainerDto::class.java, EmptyListItem<TrainerDto>())
            .add(StripePaymentSourcesDto::class.java, EmptyListItem<StripePaymentSourcesDto>())
            .build()
        val api = Retrofit.Builder().baseUrl(server.url("/api/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(AuthApi::class.java)
        val storage = SessionStorage(prefs, moshi)
        val session = SessionStore(storage)
        val device = DeviceInfoProvider(storage)
        val features = object : FeatureCheck {
            override fun isWearablesEnabled() = false
        }
        viewModel = ProfileViewModel(session, AuthRepository(storage, device, api, session), device, features, StateHelper())
        // With no token yet, the load at creation only posts the stored email.
        assertEquals(null, (awaitResult() as ValueResult).value)
        // Setting the flow directly signs the user in with id 42, the id the users answers below
        // carry.
        storage.authFlow.value = UserAuthId("ann@example.com", "token-1", 42)
    }

    /** The generated adapters of these two are not in the build yet; these answers hold none. */
    private class EmptyListItem<T> : JsonAdapter<T>() {
        override fun fromJson(reader: JsonReader): T? = null.also { reader.skipValue() }
        override fun toJson(writer: JsonWriter, value: T?) {
            writer.nullValue()
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    /**
     * Polls up to 200 times, 10 ms apart, so it returns null after about two seconds; each round
     * idles the main looper first so posted values reach the LiveData.
     */
    private fun awaitResult(): AuthResult? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.getResultLiveData().value?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun signIn(client: String): AuthResult? {
        // Minimums of 1 and 21 let the config check pass, so the checker goes on to fetch the
        // user.
        answer("""{"min_supported_app_version":1,"min_supported_os_version":21}""")
        // The client entry has the same id 7 as the user's client_id; its state and client_type
        // are what the tests vary.
        answer("""{"user":{"id":42,"client_id":7},"clients":[$client]}""")
        answer("""{"user":{"id":42,"client_id":7}}""")
        runBlocking { AppConfigChecker(viewModel).check() }
        return awaitResult()
    }

    @Test
    fun anArchivedClientIsTurnedAway() {
        // This client is also in person, yet ClientArchived is expected, so the archived state
        // wins over the client type.
        assertSame(ClientArchived, signIn("""{"id":7,"state":"archived","client_type":"in_person"}"""))
    }

    @Test
    fun anInPersonClientIsTurnedAway() {
        assertSame(InPersonClient, signIn("""{"id":7,"state":"active","client_type":"in_person"}"""))
    }

    @Test
    fun anAppBelowTheMinimumBuildMustUpdate() {
        // The test expects the running build to be below 99999, so this answer forces the update
        // result.
        answer("""{"min_supported_app_version":99999,"min_supported_os_version":21}""")
        runBlocking { AppConfigChecker(viewModel).check() }

        assertSame(LoginAppOutOfDate, awaitResult())
        assertEquals("/api/config?app_name=android-client", server.takeRequest().path)
        // One request only: the checker stops at the config and never fetches the user.
        assertEquals(1, server.requestCount)
    }
}
