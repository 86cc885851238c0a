package app.logging

import android.util.Log

/**
 * The app's log: debug messages, and errors with their cause, under one tag.
 */
object Logging {
    val logger: Logging get() = this

    fun log(message: String) {
        Log.d("MellaLin", message)
    }

    fun error(throwable: Throwable?, message: String) {
        Log.e("MellaLin", message, throwable)
    }
}
