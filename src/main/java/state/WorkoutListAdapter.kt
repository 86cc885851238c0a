/*
 * Turns a list of rows into workout cards and an optional trailing loading row for a RecyclerView.
 * The renderer fills or swaps the items list. getItemViewType maps each row to a view type, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder then either fills a workout card
 * or, for the loading row, fires the load-more callback. Filling a card sets the status icon, the
 * today label, the date, the title, a themed comment icon and count badge, and a text summary of
 * the workout's sections that depends on its status.
 */
package state

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.colors.ColorRes
import app.support.workoutTitle
import app.theme.ThemeColors
import app.extensions.setVisible
import app.util.setStatusIcon
import co.mellalin.client.R
import workout.WorkoutDetails
import workout.WorkoutStatus.Completed as COMPLETED
import workout.WorkoutStatus.Missed as MISSED
import workout.WorkoutStatus.Hidden as NOTE
import workout.WorkoutStatus.Rest as REST
import workout.WorkoutStatus.Pending as SCHEDULED

internal class WorkoutListAdapter(
    private val navigateListener: (View, WorkoutDetails) -> Unit,
    private val loadMoreListener: () -> Unit
) : RecyclerView.Adapter<BaseState>() {

    /**
     * The renderer either clears and refills this list in place or replaces it with a new list
     * before dispatching a diff, so the adapter always reads the current rows from here.
     */
    internal var items: MutableList<ListRow> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * View type 0 is a workout and 1 is the loading row; any other row throws.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is WorkoutItem2 -> WorkoutViewHolder.ITEM_TYPE

        is LoadingState -> 1

        else -> error("Unsupported row: ${items[position]}")
    }

    override fun onBindViewHolder(holder: BaseState, position: Int) {
        when (holder) {
            is WorkoutViewHolder -> {
                // The safe cast and getOrNull turn a row of the wrong type or an out-of-range
                // position into null, so the check below fails with a message naming the position
                // and the row found.
                val workout = (items.getOrNull(position) as? WorkoutItem2)?.workout
                checkNotNull(workout) {
                    "Expected WorkoutOrLoading.Workout for position=$position Received = ${items.getOrNull(
                        position
                    )}"
                }
                // Stored on the holder before the views are filled so the card's click listener
                // passes the workout bound most recently.
                holder.workout = workout

                with(holder) {

                    statusIcon.setStatusIcon(workout.status)
                    todayLabel.setVisible(workout.isToday)
                    dateText.text = workout.dateLabel
                    titleText.text = workout.workoutTitle(titleText.resources)

                    //Set Count Text
                    val commentTextColor = Color.parseColor(
                        if (ThemeColors.isDarkMode()) {
                            ColorRes.string(R.color.cool_500, ThemeColors.getContext())
                        } else {
                            ThemeColors.darkSlateBlue
                        }
                    )
                    commentCountText.setTextColor(commentTextColor)

                    val drawable =
                        AppCompatResources.getDrawable(itemView.context, R.drawable.ic_comment)

                    // If the drawable cannot be loaded, no tint is applied and setImageDrawable
                    // below clears the icon.
                    drawable?.setTint(
                        Color.parseColor(
                            if (ThemeColors.isDarkMode()) {
                                ColorRes.string(R.color.cool_500, ThemeColors.getContext())
                            } else {
                                ThemeColors.darkSlateBlue
                            }
                        )
                    )
                    commentIcon.setImageDrawable(drawable)

                    //Show Count Container
                    val count = workout.setCount
                    // Badge rules: a count of 0 hides the container, 42 shows "42", and 150 shows
                    // "+" because anything from 100 up is collapsed to a single sign.
                    when {
                        count == 0 -> commentCountContainer.setVisible(false)
                        count in 1..99 -> {
                            commentCountText.text = count.toString()
                            commentCountContainer.setVisible(true)
                        }
                        count in 100..Int.MAX_VALUE -> {
                            commentCountText.text = "+"
                            commentCountContainer.setVisible(true)
                        }
                    }

                    // The summary text depends on status: rest rows hide it, note rows show the
                    // plain description, and scheduled, completed or missed rows build a styled
                    // section list.
                    when (workout.status) {
                        REST -> itemListText.visibility = View.GONE
                        NOTE -> {
                            itemListText.visibility = View.VISIBLE
                            itemListText.text = workout.description
                        }
                        SCHEDULED, COMPLETED, MISSED -> {
                            itemListText.visibility = View.VISIBLE
                            // Format the label(s)
                            val workoutItemLabel = SpannableStringBuilder()
                            // The warmup header is added unless the title is null or blank and the
                            // dto has no warmup items.
                            val noHeader =
                                with(workout) { title.isNullOrBlank() && dto.warmupItems.isEmpty() } // true if no warmup header is displayed
                            if (!noHeader) {
                                workoutItemLabel.append(
                                    holder.itemView.context.getString(
                                        R.string.workout_detail_header_warmup
                                    )
                                )
                            }
                            // Each grouped key becomes a bold "key: " label followed by the name
                            // of that group's item. For example, with a header and keys A and B
                            // the text is the header, then "A: …" and "B: …" on separate lines.
                            workout.groupedItems().keys.forEachIndexed { i, key ->
                                // if not first section w/ header OR there is a header
                                if (i != 0 || !noHeader) {
                                    workoutItemLabel.append("\n")
                                }
                                workoutItemLabel.append(
                                    "$key: ",
                                    StyleSpan(Typeface.BOLD),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                workoutItemLabel.append(workout.groupedItems()[key]?.workoutItemJSON?.name)
                            }
                            // The cooldown header follows the same rule as the warmup one, using
                            // subtitle and cooldown items, and is placed on its own line after the
                            // sections.
                            val noCooldown =
                                with(workout) { subtitle.isNullOrBlank() && dto.cooldownItems.isEmpty() } // true if no cooldown header is displayed
                            if (!noCooldown) {
                                workoutItemLabel.append("\n")
                                workoutItemLabel.append(
                                    holder.itemView.context.getString(
                                        R.string.workout_detail_header_cooldown
                                    )
                                )
                            }
                            // An immutable copy of the builder, spans included, is set as the
                            // text.
                            val spanned: Spanned = SpannedString(workoutItemLabel)
                            itemListText.text = spanned
                        }
                    }
                }
            }

            is LoadMoreViewHolder -> {
                // Binding the loading row is the trigger for fetching the next page, so each bind
                // of this row requests more data.
                holder.loadMoreListener.invoke()
            }

            else -> {
                throw IllegalStateException("Unexpected ViewHolder type: $holder")
            }
        }
    }

    /**
     * View types must match getItemViewType: 0 builds a workout card and 1 builds the loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseState {
        return when (viewType) {
            WorkoutViewHolder.ITEM_TYPE -> WorkoutViewHolder(parent, navigateListener)

            1 -> {
                LoadMoreViewHolder(parent, loadMoreListener)
            }

            else -> error("Unsupported viewType: $viewType")
        }
    }

}
