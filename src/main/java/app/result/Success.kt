/*
 * A successful Outcome holding a non-null value of type T.
 */
package app.result

data class Success<out T : Any>(val value: T) : Outcome<T>()
