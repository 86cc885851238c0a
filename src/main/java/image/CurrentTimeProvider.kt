/*
 * Supplies the current wall-clock time in milliseconds as a reusable function value.
 */
package image

object CurrentTimeProvider : () -> Long {
  override fun invoke() = System.currentTimeMillis()
}
