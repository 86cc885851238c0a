package network

import app.result.ClientError
import app.result.EmptyBodyError
import app.result.Failure
import app.result.NotAuthorized
import app.result.Outcome
import app.result.RedirectError
import app.result.ServerError
import app.result.UnknownError
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Hands a successful body to [handler], a suspend lambda (body, continuation) that returns the
 * Outcome; an empty body or an error status becomes a Failure with the matching HttpException.
 */
suspend fun <T : Any> Response<T>.handleResponse(handler: (T, Continuation<Outcome<*>>) -> Any?): Outcome<*> {
    val code = code()
    if (isSuccessful) {
        val body = body() ?: return Failure(EmptyBodyError(code))
        return suspendCoroutineUninterceptedOrReturn { continuation -> handler(body, continuation) }
    }
    return Failure(
        when (code) {
            401 -> NotAuthorized()
            in 300..399 -> RedirectError(code)
            in 400..499 -> ClientError(code)
            in 500..599 -> ServerError(code)
            else -> UnknownError(code)
        }
    )
}
