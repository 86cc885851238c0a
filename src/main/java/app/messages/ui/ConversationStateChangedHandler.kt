package app.messages.ui

import app.conversationlist.ConversationStateUpdate
import conversations.ui.ConversationState
import conversations.ui.ConversationUiModel
import app.coroutines.CoroutineLauncher
import app.lifecycle.ViewModelScopes
import co.mellalin.client.ui.messages.ConversationListFragment

/**
 * Passes a conversation's state change from the conversation list to its view model,
 * which handles it in a coroutine started on the view model's scope.
 */
class ConversationStateChangedHandler(
    private val fragment: ConversationListFragment
) : (ConversationUiModel, ConversationState, Int) -> Unit {
    /**
     * The view model, id and members are read on the calling thread; the ConversationStateUpdate
     * built from them then runs on the IO dispatcher, launched in the view model's scope.
     */
    override fun invoke(conversation: ConversationUiModel, state: ConversationState, position: Int) {
        val viewModel = fragment.viewModel
        val id = conversation.id
        val conversationMembers = conversation.conversationMembers
        CoroutineLauncher.launch(
            ViewModelScopes.scopeOf(viewModel),
            viewModel.dispatchers.io(),
            null,
            ConversationStateUpdate(state, viewModel, id, conversationMembers, position, null),
            2
        )
    }
}
