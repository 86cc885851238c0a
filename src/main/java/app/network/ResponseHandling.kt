package app.network

import app.result.ClientError
import app.result.EmptyBodyError
import app.result.Failure
import app.result.NotAuthorized
import app.result.Outcome
import app.result.RedirectError
import app.result.ServerError
import app.result.UnknownError
import retrofit2.Response

/**
 * Maps a successful body with [mapper]; an empty body (but for a call whose answer is Unit) or an
 * error status becomes a Failure with the matching HttpException.
 */
suspend inline fun <reified T : Any, R : Any> handleResponse(
    response: Response<T>,
    mapper: suspend (T) -> Outcome<R>,
): Outcome<R> {
    val code = response.code()
    if (response.isSuccessful) {
        val body = response.body() ?: (if (T::class == Unit::class) Unit as T else return Failure(EmptyBodyError(code)))
        return mapper(body)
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
