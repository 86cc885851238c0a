package app.messages2

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.messages3.MessagesSuccess
import co.mellalin.messages.presentation.model.MessageDetailUiModel
import messages.ui.LoadMoreViewHolder
import messages.ui.LoadState
import messages.ui.TextMessageViewHolder
import org.joda.time.DateTime

/**
 * The conversation's rows, oldest first: a loader row on top while older pages remain, then one
 * bubble per message with a body. A long press on one's own bubble asks to delete it.
 */
class MessagesAdapter(
    private val onLoadMore: () -> Unit,
    private val onMessageLongClicked: (MessageDetailUiModel) -> Unit
) : RecyclerView.Adapter<LoadState>() {
    var messages: List<MessageDetailUiModel> = emptyList()
        private set
    private var hasMore = false

    @SuppressLint("NotifyDataSetChanged")
    fun submitListForState(state: MessagesSuccess) {
        messages = state.messages.filterIsInstance<MessageDetailUiModel>().filter { !it.body.isNullOrBlank() }
        hasMore = state.hasMore
        notifyDataSetChanged()
    }

    private fun offset() = if (hasMore) 1 else 0

    override fun getItemCount() = messages.size + offset()

    override fun getItemViewType(position: Int) = when {
        position < offset() -> LOADER
        messages[position - offset()].isMessageSentByUser -> MINE
        else -> THEIRS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadState = when (viewType) {
        LOADER -> LoadMoreViewHolder(parent, onLoadMore)
        else -> TextMessageViewHolder(parent, viewType == MINE, viewType == MINE) { position ->
            messages.getOrNull(position - offset())?.let(onMessageLongClicked)
        }
    }

    override fun onBindViewHolder(holder: LoadState, position: Int) {
        when (holder) {
            // Showing the loader asks for the next older page.
            is LoadMoreViewHolder -> holder.loadMoreListener()
            is TextMessageViewHolder -> {
                val message = messages[position - offset()]
                holder.messageBody.text = message.body
                holder.messageTime.text = runCatching { holder.timeFormatter.print(DateTime.parse(message.messageTimeSpam)) }.getOrDefault("")
                holder.messageTime.visibility = if (message.shouldShowMessageTime) android.view.View.VISIBLE else android.view.View.GONE
                holder.messageSender?.text = message.messageNameSender
                holder.messageSender?.visibility = if (!holder.isMine && !message.shouldGroupMessage) android.view.View.VISIBLE else android.view.View.GONE
                holder.itemView.setOnLongClickListener {
                    if (holder.isMine) holder.onDeleteClick(holder.layoutPosition)
                    holder.isMine
                }
            }
        }
    }

    private companion object {
        const val LOADER = 0
        const val MINE = 1
        const val THEIRS = 2
    }
}
