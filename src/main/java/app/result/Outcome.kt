/*
 * Sealed result type: exception is null unless a subclass overrides it.
 */
package app.result

sealed class Outcome<out T : Any> {
    open val exception: Exception?
        get() = null
}
