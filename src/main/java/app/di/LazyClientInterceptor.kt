package app.di

import dn.g_2
import dr.h0_2
import dr.j_2
import dr.l0_2

/** Creates each call with the client from [okHttpProvider], obtained only when first needed. */
class LazyClientInterceptor(private val okHttpProvider: g_2<h0_2>) : j_2 {
    /**
     * value is read per request, not at construction, so creating this interceptor never forces
     * the client.
     */
    override fun a(request: l0_2) = okHttpProvider.value.a(request)
}
