package app.messages.ui

import androidx.lifecycle.viewModelScope
import app.messages3.markConversationReadAction
import conversations.ui.ConversationState
import conversations.ui.ConversationUiModel
import co.mellalin.client.ui.messages.ConversationListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes a conversation's state change from the conversation list to its view model,
 * which handles it in a coroutine started on the view model's scope.
 */
class ConversationStateChangedHandler(
    private val fragment: ConversationListFragment
) : (ConversationUiModel, ConversationState, Int) -> Unit {
    /**
     * The view model, id and members are read on the calling thread; the state change built from
     * them then runs on the main thread (it sets the view model's updates) with the IO context's
     * error handler, launched in the view model's scope.
     */
    override fun invoke(conversation: ConversationUiModel, state: ConversationState, position: Int) {
        val viewModel = fragment.viewModel
        val id = conversation.id
        val conversationMembers = conversation.conversationMembers
        viewModel.viewModelScope.launch(viewModel.dispatchers.io() + Dispatchers.Main) {
            viewModel.markConversationReadAction(state, id, conversationMembers, position)
        }
    }
}
