/*
 * Applies each ContentState of the workout list to the fragment's views and adapter. A first pass
 * handles errors: a ClientError sends the user to the login screen and stops, any other failure is
 * reported and shows the error text, and every non-failure state hides that text. A second pass
 * drives the refresh spinner. For a loaded state it also updates the month header, the arrow
 * buttons, the empty views and the adapter rows. The fragment's firstLoad flag chooses between a
 * full reset of the rows and a DiffUtil update, and the flag is cleared after each loaded state.
 */
package state

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.logging.Logging
import androidx.core.content.ContextCompat
import app.result.ClientError
import app.extensions.setVisible
import co.mellalin.client.R
import co.mellalin.client.ui.login.LoginActivity
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import extensions.errorReporter
import workouts.viewmodel.FailureState
import workouts.viewmodel.LoadedState
import workouts.viewmodel.LoadingState
import state.LoadingState as LoadingItem
import workouts.viewmodel.ContentState

internal class WorkoutStateRenderer(private val receiver: WorkoutListFragment) :
    (ContentState) -> Unit {

    override fun invoke(state: ContentState) {
        val logger = Logging.logger
        logger.log("state -> $state")

        when (state) {

            is FailureState -> {
                logger.error(state.error, "ViewState Failure")
                when (state.error) {
                    is ClientError -> {
                        // Login is started and the activity finished only while the fragment is
                        // attached; the return below happens either way.
                        receiver.activity?.apply {
                            startActivity(Intent(this, LoginActivity::class.java))
                            finish()
                        }
                        // Returning here skips the spinner and list updates, so a client error
                        // leaves the rest of the views as they were.
                        return
                    }
                    else -> {
                        receiver.errorReporter().report(state.error)
                        receiver.binding.workoutErrorText.visibility = View.VISIBLE
                    }
                }
            }

            else -> receiver.binding.workoutErrorText.visibility = View.GONE
        }

        // Failure states also land in the else branch, so they stop the spinner but change no list
        // content.
        when (state) {
            is LoadingState -> {
                receiver.binding.workoutSwipeRefreshLayout.isRefreshing = true
            }

            else -> {
                receiver.binding.workoutSwipeRefreshLayout.isRefreshing = false

                when (state) {
                    is LoadedState -> {
                        with(receiver.binding) {
                            // A missing month header sets null text, which leaves the month label
                            // empty.
                            textMonth.text = state.monthHeader?.first

                            // Only show the date for past workouts
                            containerDate.setVisible(!state.isAscending)

                            //Setting the left button listener for month change
                            buttonArrowLeft.setOnClickListener(
                                MonthArrowListener(
                                    state,
                                    receiver,
                                    0
                                )
                            )
                            //If we can go to the next month, set the right button listener for month change
                            val canGoNext = state.showDateReloadButton
                            // When the next month is not available no new listener is set, but the
                            // button is disabled below, so any earlier listener does not fire.
                            buttonArrowRight.apply {

                                if (canGoNext) {
                                    //set Click Listener only when the next month is available
                                    setOnClickListener(
                                        MonthArrowListener(
                                            state,
                                            receiver,
                                            1
                                        )
                                    )
                                }

                                // The enabled state and the tint change only when they differ from
                                // canGoNext, so repeated renders do not reapply the filter. For
                                // example, an enabled button given false becomes disabled and
                                // tinted cool_500, and a later true enables it and clears the
                                // filter.
                                if (canGoNext != isEnabled) {
                                    val tintColor: Int = ContextCompat.getColor(context, R.color.cool_500)
                                    val colorFilter =
                                        PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
                                    isEnabled = canGoNext
                                    if (canGoNext) {
                                        drawable.colorFilter = null
                                    } else {
                                        // The drawable is mutated first so the color filter does
                                        // not spread to other views that share the same drawable
                                        // state.
                                        drawable.mutate()
                                        drawable.colorFilter = colorFilter
                                    }
                                }
                            }

                            val items = state.workouts

                            // A past month with no workouts shows the empty view with the month
                            // name. Otherwise the empty group is shown only when an upcoming list
                            // has no workouts.
                            if (!state.isAscending && items.isEmpty()) {
                                workoutEmptyGroup.setVisible(false)
                                emptyView.root.setVisible(true)
                                emptyView.initialsText.text =
                                    receiver.getString(R.string.workout_past_empty_text, state.monthHeader?.first)
                            } else {
                                workoutEmptyGroup.setVisible(items.isEmpty())
                                emptyView.root.setVisible(false)
                            }

                            with(receiver) {
                                val workoutsList: MutableList<ListRow> =
                                    items.map { WorkoutItem2(it) }.toMutableList()
                                val shouldLoadMore = state.hasMoreData
                                // A trailing loading row is added only while more data exists;
                                // binding that row makes the adapter request the next page.
                                if (shouldLoadMore) {
                                    workoutsList.add(LoadingItem(state.isAscending))
                                }

                                // The old list reference is kept before the swap so the diff can
                                // compare it with the new rows. In the firstLoad branch the same
                                // list is cleared in place, so prevItems goes unused there.
                                val prevItems = adapter.items
                                when {
                                    firstLoad -> {
                                        adapter.items.clear()
                                        adapter.items.addAll(workoutsList)
                                        adapter.notifyDataSetChanged()
                                    }

                                    else -> {
                                        // The new list is assigned before the diff is dispatched
                                        // so the adapter reads the new rows while the updates are
                                        // applied.
                                        adapter.items = workoutsList
                                        val diffResult = DiffUtil.calculateDiff(
                                            WorkoutRowDiffCallback(
                                                prevItems,
                                                workoutsList
                                            )
                                        )
                                        diffResult.dispatchUpdatesTo(adapter)
                                    }
                                }
                                // Clearing the flag makes later loaded states, such as appended
                                // pages, animate through the diff until a month change sets it
                                // again.
                                firstLoad = false
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }
}
