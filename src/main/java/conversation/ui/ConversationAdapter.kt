/*
 * Holds a conversation row binding and the callbacks that its rows invoke.
 */
package conversation.ui

import app.binding.ConversationRowBinding
import conversations.ui.ConversationState
import conversations.ui.ConversationUiModel

class ConversationAdapter(
    private val context: ConversationRowBinding,
    val onItemClick: (Int?, String, String, Boolean, Int) -> Unit,
    val onConversationStateChanged: (ConversationUiModel, ConversationState, Int) -> Unit
) :
    BindingViewHolder(context) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
