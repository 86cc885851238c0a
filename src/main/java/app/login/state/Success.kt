/*
 * Loaded state holding the client's equipment and whether login just updated it.
 */
package app.login.state

data class Success(val equipment: String, val equipmentUpdated: Boolean) : EquipmentViewState()
