/*
 * Drives AuthRepository through a real Retrofit client aimed at a local MockWebServer, then checks
 * the requests it sent and what it left in SharedPreferences and the session flow. One
 * SessionStorage backs the repository, its DeviceInfoProvider and its SessionStore, so the test
 * reads back through the same storage the repository writes. The server answers in enqueue order,
 * so answers are queued in the order the repository makes its calls.
 */
package app.auth.repository

import android.content.Context
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStorage
import app.auth.SessionStore
import app.di.DeviceInfoProvider
import app.result.Failure
import app.result.NotAuthorized
import app.result.Success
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The login rules of AuthRepository, against a MockWebServer on localhost. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val server = MockWebServer()
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("auth-test", Context.MODE_PRIVATE)
    private lateinit var storage: SessionStorage
    private lateinit var repository: AuthRepository

    @Before
    fun setUp() {
        // commit = true clears synchronously, so no token, user id or stored user survives from an
        // earlier test.
        prefs.edit(commit = true) { clear() }
        server.start()
        val moshi = Moshi.Builder()
            .add(TrainerDto::class.java, EmptyListItem<TrainerDto>())
            .add(StripePaymentSourcesDto::class.java, EmptyListItem<StripePaymentSourcesDto>())
            .build()
        // Retrofit needs a base URL ending in a slash; endpoints resolve under /api/, which is why
        // every recorded path starts with it.
        val api = Retrofit.Builder().baseUrl(server.url("/api/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            .create(AuthApi::class.java)
        storage = SessionStorage(prefs, moshi)
        repository = AuthRepository(storage, DeviceInfoProvider(storage), api, SessionStore(storage))
    }

    /** The generated adapters of these two are not in the build yet; these answers hold none. */
    private class EmptyListItem<T> : JsonAdapter<T>() {
        /**
         * skipValue consumes the whole value so the enclosing object resumes at its next name; the
         * field always decodes to null.
         */
        override fun fromJson(reader: JsonReader): T? = null.also { reader.skipValue() }
        override fun toJson(writer: JsonWriter, value: T?) {
            writer.nullValue()
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(code: Int, body: String) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    @Test
    fun loginStoresTheTokenAndThenTheUser() = runBlocking {
        answer(200, """{"access_token":"token-1","token_type":"bearer","user_id":42}""")
        val login = repository.login("ann@example.com", "secret")

        assertTrue(login is Success)
        val sent = server.takeRequest()
        assertEquals("/api/oauth/token", sent.path)
        // The username travels as a JSON pair in the request body.
        assertTrue(sent.body.readUtf8().contains("\"username\":\"ann@example.com\""))
        assertEquals("token-1", prefs.getString("co.mellalin.login.PREFS_KEY_ACCESS_TOKEN", null))
        assertEquals(42L, prefs.getLong("co.mellalin.login.PREFS_KEY_USER_ID", 0))
        assertEquals("token-1", storage.authFlow.value?.accessToken)

        // Two answers for one call: the first serves the user fetch, the second the device update
        // made after it.
        answer(200, """{"user":{"id":42,"client_id":7,"first_name":"Ann"},"clients":[{"id":7}]}""")
        answer(200, """{"user":{"id":42,"client_id":7}}""")
        val profile = repository.fetchUserProfile(true)

        assertTrue(profile is Success)
        // The 42 in the path is the user id stored at login, so this fetch relies on login having
        // run first.
        assertEquals("/api/users/42?fields[clients]=nutrition_plan_id", server.takeRequest().path)
        // A new SessionStore over the same storage still finds the user, so the profile is
        // persisted rather than held only by the repository's own store.
        assertEquals("Ann", SessionStore(storage).currentUser()?.user?.firstName)
        assertTrue(prefs.contains("co.mellalin.login.PREFS_KEY_USER_RESPONSE"))
        val device = server.takeRequest()
        assertEquals("PUT /api/users/42", "${device.method} ${device.path}")
        assertTrue(device.body.readUtf8().contains("\"device_info\""))
    }

    @Test
    fun badCredentialsAreNotAuthorizedAndStoreNothing() = runBlocking {
        answer(401, """{"error":"invalid_grant"}""")
        val login = repository.login("ann@example.com", "wrong")

        // assertEquals compares with equals, so a fresh NotAuthorized() must match the returned
        // one; the cast fails the test if login succeeded.
        assertEquals(NotAuthorized(), (login as Failure).exception)
        assertNull(prefs.getString("co.mellalin.login.PREFS_KEY_ACCESS_TOKEN", null))
    }
}
