/*
 * Error view state; fatal is true unless set, and the view model's onError posts it with that
 * default.
 */
package app.wearables2

data class Failure(val throwable: Throwable, val fatal: Boolean = true) : ViewState()
