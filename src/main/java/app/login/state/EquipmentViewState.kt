package app.login.state

/**
 * State of the equipment screen: loading, Success or Failure.
 */
abstract class EquipmentViewState

/** Nothing loaded yet. */
object EquipmentLoadingState : EquipmentViewState()
