/*
 * Runs AuthApi through Retrofit with Moshi against a MockWebServer. Each test queues a canned
 * response before the call, then checks both the request the server received and the result that
 * processResponse maps it to. The server starts with each test instance and is shut down after
 * each test.
 */
package app.auth.repository

import app.result.ClientError
import app.result.Failure
import app.result.NotAuthorized
import app.result.ServerError
import app.result.Success
import co.mellalin.login.OauthRequestBody
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** AuthApi's login and config calls against a MockWebServer on localhost, read by processResponse. */
class AuthApiTest {
    private val server = MockWebServer().apply { start() }
    private val api = Retrofit.Builder().baseUrl(server.url("/api/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
        .create(AuthApi::class.java)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Queues one response with the given status and body, sends a login, and maps it with
     * processResponse, blocking until it is done.
     */
    private fun login(code: Int, body: String) = runBlocking {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        api.requestOAuthToken(OauthRequestBody(username = "ann@example.com", password = "secret"))
            .processResponse { Success(it) }
    }

    @Test
    fun eachLoginAnswerGivesItsOwnResult() {
        val ok = login(200, """{"access_token":"token-1","token_type":"bearer","user_id":42}""")
        assertEquals("token-1", (ok as Success).value.accessToken)
        val sent = server.takeRequest()
        assertEquals("/api/oauth/token", sent.path)
        // The body carries the password grant type even though the test sets only the username and
        // password.
        assertTrue(sent.body.readUtf8().contains("\"grant_type\":\"password\""))

        // Each error status maps to its own failure: 401 to NotAuthorized, 422 to
        // ClientError(422), and 503 to ServerError(503).
        assertEquals(NotAuthorized(), (login(401, "{}") as Failure).exception)
        assertEquals(ClientError(422), (login(422, "{}") as Failure).exception)
        assertEquals(ServerError(503), (login(503, "{}") as Failure).exception)
    }

    @Test
    fun theConfigCarriesTheMinimumVersions() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"min_supported_app_version":2100,"min_supported_os_version":26}"""))
        val config = api.getAndroidConfig().processResponse(mapConfig)

        // The call adds the app_name query itself, and the snake_case fields map to minAppVersion
        // and minOsversion.
        assertEquals("/api/config?app_name=android-client", server.takeRequest().path)
        assertEquals(2100, (config as Success).value.minAppVersion)
        assertEquals(26, config.value.minOsversion)
    }
}
