package conversations.ui

/**
 * One item of a conversation's message list, as the message rows show it.
 */
interface UiModel {
    val messageNameSender: String
    val messageTimeSpam: String
    val shouldGroupMessage: Boolean
    val isMessageSentByUser: Boolean
    val shouldShowMessageTime: Boolean
}
