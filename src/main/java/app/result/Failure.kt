/*
 * A failed Outcome that carries the exception and no value.
 */
package app.result

data class Failure(override val exception: Exception) : Outcome<Nothing>()
