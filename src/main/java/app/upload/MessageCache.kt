package app.upload

/**
 * A list of items kept across app restarts.
 */
interface MessageCache {
    fun loadItems(): List<Any?>

    fun saveItems(list: List<*>)
}
