package listitems

/**
 * A row of the coach's client list; [viewType] tells the adapter which row layout shows it.
 */
abstract class ClientListItem(val viewType: Int)
