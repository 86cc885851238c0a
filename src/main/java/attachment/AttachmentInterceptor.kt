package attachment

import okhttp3.Interceptor
import okhttp3.Response

/** Sits in the app's OkHttp chain after the auth header; the code shows no change it makes, so it hands each request on. */
class AttachmentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
