/*
 * Data class that wraps one message list item of any type argument and extends ViewUtils.
 */
package app.messages2

import app.util.ViewUtils
import conversations.ui.MessageListItem

data class MessageRowWrapper(val messageRow: MessageListItem<*>) : ViewUtils()
