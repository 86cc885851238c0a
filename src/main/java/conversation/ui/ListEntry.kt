package conversation.ui

/**
 * One row of the conversation list: a conversation or the paging loader.
 */
sealed class ListEntry

/**
 * The paging loader row at the end of the list.
 */
object LoadingRow : ListEntry()
