/*
 * Wraps an exception as a login event, printed as Error(exception=...).
 */
package app.core

data class ErrorEvent(val exception:Exception) : LoginEvent() {
  override fun toString(): String = "Error(exception=$exception)"
}
