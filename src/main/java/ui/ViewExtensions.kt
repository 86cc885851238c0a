package ui

import androidx.recyclerview.widget.RecyclerView

object ViewExtensions {
    /** Scrolls the list to its last row; an empty list stays where it is. */
    @JvmStatic
    fun scrollToBottom(view: RecyclerView) {
        val count = view.adapter?.itemCount ?: 0
        if (count > 0) view.scrollToPosition(count - 1)
    }
}
