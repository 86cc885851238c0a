package app.messages3

/**
 * What the conversation screen shows: loading, the conversation's details, its messages, an empty
 * conversation or an error.
 */
sealed class MessagesState

/**
 * Shown until the first messages or the conversation details arrive.
 */
object MessagesLoading : MessagesState()

/**
 * A conversation with no messages yet; isCoach tells whether the current user is the coach.
 */
data class EmptyConversationState(val isCoach: Boolean) : MessagesState()
