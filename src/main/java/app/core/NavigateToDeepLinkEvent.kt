/*
 * Carries a deep link string, printed as NavigateToDeepLink(deepLink=...).
 */
package app.core

data class NavigateToDeepLinkEvent(val deepLink:String) : LoginEvent() {
  override fun toString(): String = "NavigateToDeepLink(deepLink=$deepLink)"
}
