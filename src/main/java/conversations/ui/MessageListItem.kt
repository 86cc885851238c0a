package conversations.ui

/**
 * One row of a conversation's message list: its time string and, for message rows, the ui model.
 */
abstract class MessageListItem<out T>(open val timeString: String, open val uiModel: T?)
