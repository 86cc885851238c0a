/*
 * Checks which requests AuthHeaderInterceptor gives the bearer token and the Role header, by
 * sending real OkHttp calls to chosen host names that a custom Dns routes to one local
 * MockWebServer. The URL keeps the chosen host, so the interceptor judges by it while every call
 * still lands on the same server. send builds a fresh session, client and interceptor per call, so
 * requests share no state.
 */
package app.core

import app.auth.SessionStore
import app.auth.sessionStorage
import app.auth.testPrefs
import app.widget.UserRole
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class AuthHeaderInterceptorTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun stopServer() = server.shutdown()

    /** Sends a GET to [host] (every host name resolves to this machine's loopback, where the server listens). */
    private fun send(host: String, token: String?): RecordedRequest {
        // COACH is the role the tests expect to go out as Role: trainer.
        val store = SessionStore(sessionStorage(testPrefs())).apply { saveUserRole(UserRole.COACH) }
        val client = OkHttpClient.Builder()
            .dns(object : Dns {
                override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress())
            })
            .addInterceptor(AuthHeaderInterceptor(store) { token })
            .build()
        server.enqueue(MockResponse())
        // Only the port is switched to the server's; the host stays as given.
        val url = "http://$host/api/ping".toHttpUrl().newBuilder().port(server.port).build()
        // Closing the response frees the connection before the recorded request is read.
        client.newCall(Request.Builder().url(url).build()).execute().close()
        return server.takeRequest()
    }

    @Test
    fun appAndAssetHostsGetTokenAndRoleOtherHostsDoNot() {
        // LOCAL is left out: its host is an address literal, which no Dns lookup redirects here.
        val envs = listOf(Environment2.PRODUCTION, Environment2.STAGING, Environment2.QA)
        val envHosts = envs.map { it.appBaseUrl.toHttpUrl().host } + Environment2.STAGING.wearablesBaseUrl.toHttpUrl().host
        for (host in envHosts + "assets.example" + "img.assets.example") {
            val request = send(host, "token-1")
            // The host is the assertion message, so a failure names the host that broke.
            assertEquals(host, "Bearer token-1", request.getHeader("Authorization"))
            assertEquals(host, "trainer", request.getHeader("Role"))
        }
        // A name that merely starts with the asset host gets nothing, so matching is not by prefix
        // or substring.
        for (host in listOf("other.example", "assets.example.other.example")) {
            val request = send(host, "token-1")
            assertNull(host, request.getHeader("Authorization"))
            assertNull(host, request.getHeader("Role"))
        }
    }

    @Test
    fun noTokenNoAuthorizationHeader() {
        val request = send(Environment2.PRODUCTION.appBaseUrl.toHttpUrl().host, null)
        assertNull(request.getHeader("Authorization"))
        // Role does not hang on the token: it is sent without one.
        assertEquals("trainer", request.getHeader("Role"))
    }
}
