/*
 * Carries one page of message detail models and whether another page can be loaded.
 */
package app.pagination

import co.mellalin.messages.presentation.model.MessageDetailUiModel

data class PaginatedMessages(
    val messages: List<MessageDetailUiModel>,
    val hasMorePages: Boolean,
) {
    override fun toString(): String =
        "PaginatedMessagesUiModel(messages=$messages, hasMorePages=$hasMorePages)"
}
