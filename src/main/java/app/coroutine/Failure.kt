/*
 * Error event wrapping a throwable; it is fatal unless stated otherwise.
 */
package app.coroutine

data class Failure(
    val throwable: Throwable,
    val fatal: Boolean = true
) : CountryEvent()
