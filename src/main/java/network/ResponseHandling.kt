package network

import app.network.handleResponse
import app.result.Outcome
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Hands a successful body to [handler], a suspend lambda (body, continuation) that returns the
 * Outcome; an empty body or an error status becomes a Failure as app.network.handleResponse maps it.
 */
@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T : Any> Response<T>.handleResponse(noinline handler: (T, Continuation<Outcome<*>>) -> Any?): Outcome<*> =
    handleResponse(this) { body: T ->
        suspendCoroutineUninterceptedOrReturn<Outcome<*>> { continuation -> handler(body, continuation) } as Outcome<Any>
    }
