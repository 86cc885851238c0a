/*
 * A goals load error, with a flag saying whether it is fatal.
 */
package goals

internal data class GoalsFailure(
  internal val throwable: Throwable,
  internal val fatal: Boolean
) : GoalsResult() {

  override fun toString(): String = "Failure(throwable=$throwable, fatal=$fatal)"
}
