/*
 * A list item carrying only a time string and no ui model.
 */
package conversations.ui

data class Date(override val timeString: String) : MessageListItem<Nothing>(timeString, null)
