package app.pagination

data class PaginatedMessages(
    val messages: List<Any>,
    val hasMorePages: Boolean,
) {
    /**
     * Prints under the name PaginatedMessagesUiModel rather than the class name.
     */
    override fun toString(): String =
        "PaginatedMessagesUiModel(messages=$messages, hasMorePages=$hasMorePages)"
}
