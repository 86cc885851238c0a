/*
 * List entry that carries one conversation UI model for display.
 */
package conversation.ui

import conversations.ui.ConversationUiModel

class ConversationListItem(
    val conversation: ConversationUiModel
) : ListEntry()
