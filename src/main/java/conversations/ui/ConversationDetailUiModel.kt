/*
 * Bundles a conversation's members, title, group flag and profile image for display.
 */
package conversations.ui

data class ConversationDetailUiModel(
    val members: List<ConversationMemberUiModel>,
    val title: String?,
    val isGroupConversation: Boolean,
    val profileImage: String?
)
