package conversation.ui

import app.binding.ConversationRowBinding
import qn.o_2

class ConversationAdapter(
    private val context: ConversationRowBinding,
    val onItemClick: (Int?, String, String, Boolean, Int) -> Unit,
    val onConversationStateChanged: o_2
) :
    BindingViewHolder(context) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
