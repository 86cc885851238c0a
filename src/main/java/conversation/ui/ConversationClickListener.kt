/*
 * Turns a click on a conversation row into a call to the adapter's onItemClick callback. It passes
 * the conversation id, the title, the profile image URL (empty when missing), a coach flag and the
 * caller's source flag.
 */
package conversation.ui

import android.view.View
import app.widget.UserRole
import conversations.ui.ConversationUiModel

internal class ConversationClickListener(
    private val adapter: ConversationAdapter,
    private val conversation: ConversationUiModel,
    private val conversationTitle: String,
    private val sourceFlag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemClick(
            conversation.id,
            conversationTitle,
            conversation.urlProfileImage ?: "",
            // true when the first member other than the current user is a coach
            conversation.conversationMembers.firstOrNull {
                !it.isSelfUser
            }?.memberType == UserRole.COACH.value,
            sourceFlag
        )
    }
}
