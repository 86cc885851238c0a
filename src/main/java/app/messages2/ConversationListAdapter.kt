/*
 * Feeds a RecyclerView from items, a list of ListEntry values that are either conversation rows
 * (view type 0) or a loading row (view type 1). onCreateViewHolder builds a ConversationRowBinding
 * by hand from the inflated row, stores it in the row's tag and wraps it in a ConversationAdapter
 * holder; the loading row becomes a LoadMoreItem. onBindViewHolder reads the binding back from the
 * tag, fills title, body, time, members and avatar from the conversation, and wires the row and
 * unread-toggle clicks. Binding the loading row invokes its load-more listener. items is public
 * and mutable, and nothing here calls notify methods, so whoever changes it must.
 */
package app.messages2

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ConversationRowBinding
import app.binding.PagingLoaderBinding
import app.binding.ProfileBinding
import app.messages.ui.ConversationStateChangedHandler
import app.messages.ui.LoadMoreHandler
import app.messages.ui.MessageClickHandler
import app.theme.ThemeColors
import app.util.isCoachConversation
import app.widget.DateStatus
import co.mellalin.client.R
import conversation.ui.BindingViewHolder
import conversation.ui.ConversationAdapter
import conversation.ui.ConversationClickListener
import conversation.ui.ConversationListItem
import conversation.ui.ListEntry
import conversation.ui.LoadMoreItem
import conversation.ui.LoadingRow
import conversations.ui.ConversationState
import extensions.getInitials
import extensions.setImageUrl
import extensions.visibleIf
import outline.ClipOutlineProvider

/**
 * messageActions and avatarActions are handed to every conversation row holder, and profileActions
 * to each loading row holder; this class calls none of them directly.
 */
class ConversationListAdapter(
    val messageActions: MessageClickHandler,
    val profileActions: LoadMoreHandler,
    val avatarActions: ConversationStateChangedHandler
) :
    RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * A position in this list is the adapter position; getItemCount, getItemViewType and
     * onBindViewHolder all index into it.
     */
    val items = mutableListOf<ListEntry>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else branch, so it compiles only because ConversationListItem and LoadingRow
     * cover every ListEntry; onCreateViewHolder relies on the same 0 and 1 codes.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ConversationListItem -> 0
        is LoadingRow -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when (viewType) {
            // Each required child is looked up in turn, with missingId set just before its lookup;
            // the first null ends the chain and falls through to the throw. If the guideline and
            // profile exist but textViewBody does not, the error names textViewBody.
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                val view = inflater.inflate(R.layout.item_message_list, parent, false)
                // Id of the first required view that could not be found
                var missingId = R.id.guideline
                // The guideline must exist but is not kept in the binding.
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
                    missingId = R.id.imageViewProfile
                    val profileView = ViewBindings.findChildViewById<View>(view, R.id.imageViewProfile)
                    if (profileView != null) {
                        val profileBinding = ProfileBinding.bindInitials(profileView)
                        missingId = R.id.textViewBody
                        val bodyView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewBody)
                        if (bodyView != null) {
                            missingId = R.id.textViewMembers
                            val membersView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMembers)
                            if (membersView != null) {
                                missingId = R.id.textViewTime
                                val timeView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTime)
                                if (timeView != null) {
                                    missingId = R.id.textViewTitle
                                    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
                                    if (titleView != null) {
                                        missingId = R.id.unreadImageView
                                        val unreadView = ViewBindings.findChildViewById<ImageView>(view, R.id.unreadImageView)
                                        if (unreadView != null) {
                                            missingId = R.id.unreadImageViewContainer
                                            val unreadContainerView =
                                                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.unreadImageViewContainer)
                                            if (unreadContainerView != null) {
                                                // The cast throws ClassCastException if the layout's
                                                // root is not a LinearLayoutCompat.
                                                val itemBinding = ConversationRowBinding(
                                                    view as LinearLayoutCompat,
                                                    profileBinding,
                                                    bodyView,
                                                    membersView,
                                                    timeView,
                                                    titleView,
                                                    unreadView,
                                                    unreadContainerView
                                                )
                                                // The row keeps its binding as its tag for onBindViewHolder.
                                                view.tag = itemBinding
                                                return ConversationAdapter(itemBinding, messageActions, avatarActions)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName gives the full package:type/entry name, so the message points at
                // the exact view.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            1 -> {
                val loaderBinding =
                    PagingLoaderBinding.inflate(LayoutInflater.from(parent.context), parent)
                LoadMoreItem(loaderBinding, profileActions)
            }

            else -> error("Unsupported viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (holder) {
            is ConversationAdapter -> {
                // getOrNull and the safe cast turn an out-of-range position or a non-conversation
                // entry into null, so both end in the IllegalStateException below.
                val listItem: ListEntry? = items.getOrNull(position)
                val conversationListItem = (listItem as? ConversationListItem)
                val conversation = conversationListItem?.conversation ?: run {
                    throw IllegalStateException(
                        "Expected WorkoutOrLoading.Workout for position=$position" +
                                " Received = ${items.getOrNull(position)}"
                    )
                }
                // The tag was set when the row was created; the cast fails for rows not built by
                // onCreateViewHolder.
                val rowBinding = holder.itemView.tag as ConversationRowBinding
                // A null or blank title falls back to the placeholder; for example, a title of two
                // spaces shows the placeholder. The same value goes to the click listener.
                val defaultGroupTitle =
                    conversation.title?.takeIf(
                        String::isNotBlank
                    ) ?: rowBinding.root.context.getString(R.string.conversation_list_no_title_group_holder)
                with(rowBinding) {
                    // A new outline provider is made on each bind, and the profile icon is clipped
                    // to that outline.
                    val outlineProvider = ClipOutlineProvider(4)
                    with(profile) {
                        profileIcon.setClipToOutline(true)
                        profileIcon.outlineProvider = outlineProvider
                    }
                    title.text = defaultGroupTitle
                    // For coach conversations the body is always the coach placeholder, whatever
                    // conversation.body holds.
                    val isCoachMessage = conversation.id.isCoachConversation()
                    val bodyText =
                        if (isCoachMessage) {
                            rowBinding.root.context.getString(R.string.conversation_list_direct_coach_message_holder)
                        } else {
                            // Otherwise a non-null body is shown as is; with no body, a
                            // conversation that has a time shows the no-message placeholder and
                            // one without a time shows the coach placeholder.
                            conversation.body ?: if (conversation.time != null) {
                                rowBinding.root.context.getString(R.string.conversation_list_no_message_holder)
                            } else {
                                rowBinding.root.context.getString(R.string.conversation_list_direct_coach_message_holder)
                            }
                        }
                    body.text = bodyText
                    // Unread conversations get a bold body, read ones normal weight.
                    val typeface = if (conversation.currentUserRead.not()) {
                        Typeface.BOLD
                    } else {
                        Typeface.NORMAL
                    }
                    body.setTypeface(null, typeface)
                    // Read rows tint the unread indicator light_grey, unread rows dodger_blue.
                    val greyColor = ContextCompat.getColor(
                        rowBinding.root.context,
                        if (conversation.currentUserRead) R.color.light_grey else R.color.dodger_blue
                    )
                    unreadImage.setColorFilter(greyColor)
                    // With no time the label is empty. valueTime picks the plural form and is the
                    // formatted number.
                    val timeText = conversation.time?.let { remainingTime ->
                        val resources = rowBinding.root.resources
                        // The when covers every DateStatus value with no else, so adding a value
                        // needs a plural here. A HOUR time with valueTime 3 picks the hours plural
                        // form for 3 and formats 3 into it.
                        val quantityRes = when (remainingTime.timeType) {
                            DateStatus.MINUTE -> R.plurals.conversation_list_time_stamp_minutes
                            DateStatus.HOUR -> R.plurals.conversation_list_time_stamp_hours
                            DateStatus.DAY -> R.plurals.conversation_list_time_stamp_days
                            DateStatus.WEEK -> R.plurals.conversation_list_time_stamp_weeks
                            DateStatus.MOTH -> R.plurals.conversation_list_time_stamp_months
                            DateStatus.YEAR -> R.plurals.conversation_list_time_stamp_years
                        }
                        val daysQuantity = remainingTime.valueTime
                        resources.getQuantityString(
                            quantityRes, daysQuantity, daysQuantity
                        ) ?: ""
                    } ?: ""
                    time.text = timeText
                    // The members line's visibility follows isGroupConversation.
                    val isGroupMessage = conversation.isGroupConversation
                    members.visibleIf(isGroupMessage)
                    // The initials colour comes from the theme's secondary colour string;
                    // Color.parseColor throws IllegalArgumentException if that string is not a
                    // parsable colour.
                    val conversationTitleColor =
                        Color.parseColor(ThemeColors.getSecondaryColor())
                    profile.initialsText.setTextColor(conversationTitleColor)
                    // Groups show the fixed group icon and the member count, and the initials text
                    // is passed visibleIf(false).
                    if (isGroupMessage) {
                        profile.profileIcon.setImageResource(R.drawable.ic_group_message)
                        members.text = rowBinding.root.context.getString(
                            R.string.conversation_list_number_of_members,
                            conversation.numberOfMembers
                        )
                        profile.initialsText.visibleIf(false)
                    } else {
                        // One-to-one rows take initials from the title, left null when the title
                        // is null, and their visibility follows whether the image URL is blank; a
                        // null URL becomes empty first.
                        profile.profileIcon.run {
                            val imageUrl = conversation.urlProfileImage.orEmpty()
                            profile.initialsText.text = conversation.title?.let { getInitials(it) }
                            profile.initialsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, PERSON_ICON_SIZE)
                            profile.initialsText.visibleIf(imageUrl.isBlank())
                            setImageUrl(imageUrl, 0)
                        }
                    }
                    // The listener captures the holder, the conversation, the resolved title and
                    // the position at bind time.
                    root.setOnClickListener(
                        ConversationClickListener(
                            holder,
                            conversation,
                            defaultGroupTitle,
                            position
                        )
                    )
                    // Tapping the unread indicator asks for the opposite state: a read
                    // conversation requests UNREAD, an unread one READ, with the bind-time
                    // position.
                    unreadContainer.setOnClickListener {
                        holder.onConversationStateChanged(
                            conversation,
                            if (conversation.currentUserRead) ConversationState.UNREAD else ConversationState.READ,
                            position
                        )
                    }
                }
            }

            is LoadMoreItem -> {
                // The load-more callback fires each time the loading row is bound, rebinds
                // included.
                holder.loadMoreListener.invoke()
            }

            else -> {
                // onCreateViewHolder returns only the two holder types above, so this is reached
                // only for holders created elsewhere.
                throw IllegalStateException("Unexpected ViewHolder type: $holder")
            }
        }
    }

    companion object {
        /**
         * Initials text size for one-to-one rows, applied in scaled pixels (sp).
         */
        private const val PERSON_ICON_SIZE = 20f
    }
}
