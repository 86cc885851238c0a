/*
 * Error view state carrying the throwable; fatal is true unless stated otherwise.
 */
package app.login.state

data class Failure(val throwable: Throwable, val fatal: Boolean = true) : EquipmentViewState()
