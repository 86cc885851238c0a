/*
 * Carries the minimum OS version, printed as ShowOsOutOfDateDialog(minOsVersion=...).
 */
package app.core

data class ShowOsOutOfDateEvent(val minOsVersion:String) : LoginEvent() {
  override fun toString(): String = "ShowOsOutOfDateDialog(minOsVersion=$minOsVersion)"
}
