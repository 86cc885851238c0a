package app.core

import app.auth.SessionProvider
import app.result.RequestHeader
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URL

class AuthHeaderInterceptor(
    private val sessionStore: SessionProvider,
    private val baseUrlHost: String? = null,
    private val tokenSupplier: () -> String?,
) : Interceptor {

    /**
     * Headers are added only for the asset host, its subdomains, an app or wearables base host
     * of any Environment, or the host of the base URL setting. All other requests pass through unchanged, without the token.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val cdnHost = "assets.example"
        val requestHost = request.url.host

        return if (requestHost == cdnHost || requestHost.endsWith(".$cdnHost") || requestHost == baseUrlHost || Environment2.values().any {
                val appBaseHost: String = try { URL(it.appBaseUrl).host } catch (e: Exception) { "" }
                val wearablesBaseHost: String = try { URL(it.wearablesBaseUrl).host } catch (e: Exception) { "" }
                requestHost == appBaseHost || requestHost == wearablesBaseHost
            }) {
            val transaction = request.newBuilder()
                .addHeader(RequestHeader.CONTENT_TYPE_NAME.value, RequestHeader.CONTENT_TYPE_VALUE.value)
            // Role and Authorization are each left out when their source returns null.
            sessionStore.userRole()?.let { transaction.addHeader("Role", it.value) }
            tokenSupplier()?.let { transaction.addHeader(RequestHeader.AUTHORIZATION_NAME.value, RequestHeader.AUTHORIZATION_BEARER_PREFIX.value + it) }
            chain.proceed(transaction.build())
        } else {
            chain.proceed(request)
        }
    }

}
