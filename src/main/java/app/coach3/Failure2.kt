/*
 * Exercise state carrying a throwable, marked fatal unless told otherwise.
 */
package app.coach3

internal data class Failure2(
  val throwable: Throwable,
  val fatal: Boolean = true,
) : ExerciseStateObject()
