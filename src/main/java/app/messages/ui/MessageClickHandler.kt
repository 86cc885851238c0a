/*
 * Implements a five-argument function type, so the conversation list can hand a row tap to this
 * handler, which navigates with that row's data packed into a bundle.
 */
package app.messages.ui

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.support.navigateSafe
import co.mellalin.client.R
import co.mellalin.client.ui.messages.ConversationListFragment

/** Opens the tapped conversation of the list in the thread screen. */
class MessageClickHandler(
    private val fragment: ConversationListFragment
) : (Int?, String, String, Boolean, Int) -> Unit {
    override fun invoke(id: Int?, title: String, imageUrl: String, isTrainer: Boolean, position: Int) {
        // A null id is sent as -1, so the target screen always receives an Int for conversationID.
        fragment.findNavController().navigateSafe(
            R.id.action_messageListFragment_to_groupMessagesFragment,
            bundleOf("conversationID" to (id ?: -1), "isTrainer" to isTrainer, "title" to title, "imageUrl" to imageUrl)
        )
    }
}
