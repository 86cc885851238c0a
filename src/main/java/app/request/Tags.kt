/*
 * Immutable wrapper around a string-to-string tag map, with a shared empty instance.
 */
package app.request

data class Tags(
    val tags: Map<String, String>
) {
    companion object {
        val EMPTY = Tags(emptyMap())
    }
}
