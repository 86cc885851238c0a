package app.auth.repository

import app.result.ClientError
import app.result.EmptyBodyError
import app.result.Failure
import app.result.NotAuthorized
import app.result.Outcome
import app.result.RedirectError
import app.result.ServerError
import app.result.Success
import app.result.UnknownError
import co.mellalin.login.user.AndroidConfigResponse
import retrofit2.Response

/**
 * Hands a successful body to [onSuccess]; any other answer becomes a Failure by its status:
 * 401 NotAuthorized, 3xx RedirectError, 4xx ClientError, 5xx ServerError, an empty body
 * EmptyBodyError.
 */
suspend fun <T : Any, R : Any> Response<T>.processResponse(onSuccess: suspend (T) -> Outcome<R>): Outcome<R> {
    val status = code()
    val body = body()
    return when {
        isSuccessful && body != null -> onSuccess(body)
        isSuccessful -> Failure(EmptyBodyError(status))
        status == 401 -> Failure(NotAuthorized())
        status in 300..399 -> Failure(RedirectError(status))
        status in 400..499 -> Failure(ClientError(status))
        status >= 500 -> Failure(ServerError(status))
        else -> Failure(UnknownError(status))
    }
}

/** Wraps the Android config in Success. */
val mapConfig: suspend (AndroidConfigResponse) -> Outcome<AndroidConfigResponse> = { Success(it) }

/** Wraps the boolean answer in Success. */
val mapBoolean: suspend (Boolean) -> Outcome<Boolean> = { Success(it) }
