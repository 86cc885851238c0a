/*
 * Holds one conversation row, where id, body, time and read flag can be changed in place, and
 * offers comparators that order rows by time.
 */
package conversations.ui

import app.widget.RemainingTime

data class ConversationUiModel(
    var id: Int,
    val urlProfileImage: String?,
    val title: String?,
    var body: String?,
    var time: RemainingTime?,
    val isGroupConversation: Boolean,
    val numberOfMembers: Int,
    val conversationMembers: List<ConversationMemberUiModel>,
    var currentUserRead: Boolean,
    val currentUserCoach: Boolean
) {
    companion object {
        /**
         * A row with no time gives a null key, and compareBy puts null keys before all others.
         */
        val ascendingOrder = compareBy<ConversationUiModel> { conversation -> conversation.time?.dateTime }

        /**
         * Reversed, so rows with no time sort last.
         */
        val descendingOrder = compareByDescending<ConversationUiModel> { conversation -> conversation.time?.dateTime }
    }
}
