package app.di

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/** Creates each call with the client from [okHttpProvider], obtained only when first needed. */
class LazyClientInterceptor(private val okHttpProvider: Lazy<OkHttpClient>) : Call.Factory {
    /**
     * value is read per request, not at construction, so creating this interceptor never forces
     * the client.
     */
    override fun newCall(request: Request) = okHttpProvider.value.newCall(request)
}
