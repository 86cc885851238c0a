package app.auth.repository

import app.network.handleResponse
import app.result.Outcome
import app.result.Success
import co.mellalin.login.user.AndroidConfigResponse
import retrofit2.Response

/** Hands a successful body to [onSuccess]; any other answer becomes a Failure by its status. */
suspend inline fun <reified T : Any, R : Any> Response<T>.processResponse(onSuccess: suspend (T) -> Outcome<R>): Outcome<R> =
    handleResponse(this, onSuccess)

/** Wraps the Android config in Success. */
val mapConfig: suspend (AndroidConfigResponse) -> Outcome<AndroidConfigResponse> = { Success(it) }

/** Wraps the boolean answer in Success. */
val mapBoolean: suspend (Boolean) -> Outcome<Boolean> = { Success(it) }
