/*
 * Renders a coach's activity feed in a RecyclerView, turning each entry of the public items list
 * into either a notification row or a load-more row. getItemViewType maps the item class to a view
 * type, and onCreateViewHolder inflates the matching holder with the constructor listeners.
 * onBindViewHolder fills notification rows from the UI model and fires the load-more callback
 * whenever a divider row is bound. The adapter never calls a notify method itself, so code that
 * changes items must notify it afterwards.
 */
package app.coach.notifications2

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.NotificationItemBinding
import app.binding.PagingLoaderBinding

import app.theme.ThemeColors
import app.widget.DateStatus

import app.coach.model.ActivityNotificationType
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.client.R

import coach.activity.ui.BaseViewHolder
import coach.activity.ui.LoadMoreViewHolder
import coach.activity.ui.NotificationDivider
import coach.activity.ui.NotificationItem
import coach.activity.ui.NotificationItem2
import coach.activity.ui.WorkoutItemViewHolder

import androidx.core.text.HtmlCompat
import app.extensions.setVisible
import extensions.getInitials
import extensions.setImageUrl
import outline.ClipOutlineProvider

/**
 * clickListener and retryListener go to every notification holder, while readListener goes only to
 * the load-more holder.
 */
class CoachNotificationAdapter(
    private val clickListener: (CoachActivityNotificationUiModel) -> Unit,
    private val readListener: () -> Unit,
    private val retryListener: (CoachActivityNotificationUiModel, Int) -> Unit
) : RecyclerView.Adapter<BaseViewHolder>() {
    val items = mutableListOf<NotificationItem2>()

    override fun getItemCount(): Int = items.size

    /**
     * Divider entries become view type 1 and notification entries view type 0; with no else branch
     * this when only compiles while these two cases cover every NotificationItem2.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is NotificationDivider -> ITEM_DIVIDER_TYPE
        is NotificationItem -> ITEM_NOTIFICATION_TYPE
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is WorkoutItemViewHolder -> {
                // A position that does not hold a NotificationItem yields null here, and the
                // checkNotNull below then throws IllegalStateException naming the item it found.
                val notificationItem = items.elementAtOrNull(position) as? NotificationItem
                val activityNotification = notificationItem?.notification
                checkNotNull(activityNotification) { "Expected ActivityNotification for position=$position Received = ${items.elementAtOrNull(position)}" }
                with(holder.binding) {
                    root.setOnClickListener { holder.onNotificationClick(activityNotification) }
                    with(imageViewProfile) {
                        val clientName = activityNotification.nameClient
                        val clipProvider = ClipOutlineProvider(4)
                        profileIcon.clipToOutline = true
                        profileIcon.outlineProvider = clipProvider
                        initialsText.text = getInitials(clientName)
                        initialsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                        initialsText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                        val imageUrl: String? = activityNotification.clientImage
                        // Initials show only when the image URL is null or blank; a null URL is
                        // passed on as an empty string.
                        initialsText.setVisible(imageUrl.isNullOrBlank())
                        profileIcon.setImageUrl(imageUrl.orEmpty(), 0)
                    }
                    // A null or blank workout name is replaced by the placeholder string resource.
                    val workoutName = activityNotification.workoutName
                        .takeUnless { it.isNullOrBlank() }
                        ?: root.context.getString(R.string.activity_coach_workout_title_holder)

                    val resId = when (activityNotification.event) {
                        ActivityNotificationType.NEW_COMMENT -> R.string.activity_coach_commented_workout
                        ActivityNotificationType.COMPLETED_WORKOUT -> R.string.activity_coach_completed_workout
                    }
                    // The chosen resource takes the client name and workout name as format
                    // arguments, and the result is parsed as HTML so markup in the resource shows
                    // as styling in the title.
                    val message = root.context.getString(
                        resId,
                        activityNotification.nameClient,
                        workoutName
                    ).let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                    textViewTitle.text = message
                    // A null time leaves the time text null; for example, HOUR with valueTime 3
                    // selects the hours plural for quantity 3 and formats 3 into it.
                    textViewTime.text = activityNotification.time?.run {
                        // valueTime picks the plural form and also fills the number.
                        root.resources.getQuantityString(
                            when (timeType) {
                                DateStatus.MINUTE -> R.plurals.conversation_list_time_stamp_minutes
                                DateStatus.HOUR -> R.plurals.conversation_list_time_stamp_hours
                                DateStatus.DAY -> R.plurals.conversation_list_time_stamp_days
                                DateStatus.WEEK -> R.plurals.conversation_list_time_stamp_weeks
                                DateStatus.MOTH -> R.plurals.conversation_list_time_stamp_months
                                DateStatus.YEAR -> R.plurals.conversation_list_time_stamp_years
                            },
                            valueTime,
                            valueTime
                        )
                    }
                    val readBadgeResId = if (activityNotification.isRead)
                        R.drawable.ic_read_badge
                    else
                        R.drawable.ic_unread_badge

                    unreadImageView.setImageResource(readBadgeResId)
                    // The position passed here is the one captured at this bind, so it no longer
                    // matches the row if items move without a rebind.
                    unreadImageViewContainer.setOnClickListener {
                        holder.onBadgeClick(activityNotification, position)
                    }
                }
            }
            is LoadMoreViewHolder -> holder.loadMoreListener.invoke()
            else -> throw IllegalStateException("Unexpected ViewHolder type: $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            ITEM_NOTIFICATION_TYPE -> WorkoutItemViewHolder(
                NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                clickListener,
                retryListener
            )
            // The divider row holder receives readListener, and binding that holder invokes its
            // loadMoreListener every time the row is bound.
            ITEM_DIVIDER_TYPE -> LoadMoreViewHolder(
                PagingLoaderBinding.inflate(LayoutInflater.from(parent.context), parent),
                readListener
            )
            else -> throw IllegalStateException("Unsupported viewType: $viewType")
        }
    }

    private companion object {
        /**
         * These values must stay distinct, since getItemViewType produces them and
         * onCreateViewHolder switches on them.
         */
        const val ITEM_NOTIFICATION_TYPE = 0
        const val ITEM_DIVIDER_TYPE = 1
    }
}
