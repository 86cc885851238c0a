package app.util

/**
 * Shared helpers of the app's screens and rows.
 */
open class ViewUtils {
    companion object {
        /** Ids below zero are local ones (IdPool, a conversation not yet created), not the server's. */
        @JvmStatic
        fun isTemporaryId(id: Int): Boolean = id < 0
    }
}
