package app.util

/** The list's negative ids stand for a 1:1 conversation with the coach that has not started yet. */
fun Int.isCoachConversation(): Boolean = ViewUtils.isTemporaryId(this)
