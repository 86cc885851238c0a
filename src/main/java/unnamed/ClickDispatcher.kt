/*
 * Implements one View.OnClickListener shared by many screens: each instance pairs a target object
 * with an integer action, and onClick switches on the action, casts the target to the type that
 * action expects and calls into it. Handlers cover player settings (track selection, speed and
 * audio menus), dismissing sheets and dialogs, switching the main activity's tab, list item
 * callbacks, an in-app review prompt and clearing input fields. The dispatcher keeps no state of
 * its own; everything it changes belongs to the target or the clicked view. Action and target must
 * be created as a matching pair, since a mismatched target throws ClassCastException when clicked.
 */
package unnamed

import android.view.View
import animation.AnimationEndDispatcher
import attachments.DocumentViewHolder
import behavior.SheetBehavior
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.CoachFragment
import co.mellalin.client.ui.account.countries.CountrySelectorBottomSheet
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutInstructionsBottomSheetDialogFragment
import co.mellalin.client.ui.coach.editworkout.AddHabitTaskFragment
import co.mellalin.client.ui.messages.ConversationListFragment
import co.mellalin.client.ui.messages.DeleteMessageDialog
import co.mellalin.client.ui.messages.ParticipantsDialog
import co.mellalin.client.ui.workouts.completed.CyvoVanDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.e0_2
import com.google.android.material.datepicker.t_2
import databinding.GroupMessagesBinding
import databinding.InputFormBinding
import dateformats.DatePattern
import dates.DateParsing
import featureflags.FeatureFlagProvider
import flags.FlagUserFactory
import functions.NoArgFunction
import items.ClickableItemViewHolder
import keyboard.KeyboardUtils
import kotlin.jvm.internal.k_2
import logging.AppLog
import media.BasePlaybackController
import metricrecords.MetricRecordViewHolder
import metrics.MetricEntryViewHolder
import metrics.MetricItemViewHolder
import navigation.NavLookup
import org.joda.time.LocalDate
import org.joda.time.Months
import pairs.KeyValuePair
import playback.PlaybackEngine
import playerui.SettingViewHolder
import playerui.TrackSelectionAdapter
import review.AppReviewViewModel
import search.SearchInputController
import app.auth.SessionStore
import jodatime.ChronologyUtils
import trackselection.TrackParameters
import trackselection.TrackParametersBuilder

/** Routes a click to one of several handlers, chosen by [action], acting on [target]. */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * The clicked view is only used by action 6, for its context; every other branch works on
     * target alone. Any action without its own branch, including 10, 12, 13, 17, 19 to 21 and
     * negative values, falls to the final else and needs a SearchInputController target.
     */
    override fun onClick(view: View) {
        val o = target
        when (action) {
            0 -> {
                o as UnitSelectionListener
                (o.callback as NoArgFunction).invoke()
            }
            1 -> {
                val controlView = (o as TrackSelectionAdapter).controlView
                val player = controlView.player
                // 29: command for changing track selection parameters
                if (player != null && (player as BasePlaybackController).isCommandAvailable(29)) {
                    // Starts from the player's current parameters so that only track type 1 is
                    // changed and every other setting carries over into the rebuilt
                    // TrackParameters.
                    val parameters = (controlView.player as PlaybackEngine).currentTrackParameters()
                    val currentPlayer = controlView.player
                    val builder = TrackParametersBuilder(parameters)
                    builder.clearOverridesOfType(1)
                    builder.enableTrackType(1)
                    val newParameters = TrackParameters(builder)
                    (currentPlayer as PlaybackEngine).applyTrackParameters(newParameters)
                    val string = controlView.resources.getString(R.string.exo_track_selection_auto)
                    // Index 1 of the settings adapter's sub-texts is the row this branch changes,
                    // so it is relabelled with the auto-selection string before the settings
                    // window closes.
                    controlView.settingsAdapter.subTexts[1] = string
                    controlView.settingsWindow.dismiss()
                }
            }
            2 -> {
                o as SettingViewHolder
                // RecyclerView reports NO_POSITION (-1) for an unbound holder, so such a click
                // takes the else path and simply dismisses the settings window.
                val position = o.bindingAdapterPosition
                // Row 0 opens the playback speed list and row 1 the audio track list, both
                // anchored to the settings button; any other row only closes the window.
                if (position == 0) {
                    val item = o.controlView.settingsButton
                    o.controlView.setSelectedSpeed(o.controlView.playbackSpeedAdapter, item)
                } else if (position == 1) {
                    val item = o.controlView.settingsButton
                    o.controlView.setSelectedSpeed(o.controlView.audioTrackAdapter, item)
                } else {
                    o.controlView.settingsWindow.dismiss()
                }
            }
            3 -> {
                val controlView = (o as TrackSelectionAdapter).controlView
                val player = controlView.player
                // Same guard as action 1: without a player, or when command 29 is unavailable, the
                // click does nothing and the window stays open.
                if (player != null && (player as BasePlaybackController).isCommandAvailable(29)) {
                    val parameters = (controlView.player as PlaybackEngine).currentTrackParameters()
                    val currentPlayer = controlView.player
                    val builder = TrackParametersBuilder(parameters)
                    builder.clearOverridesOfType(3)
                    // Unlike action 1, no sub-text is updated here; only the parameters are
                    // applied and the window dismissed.
                    builder.ignoredTextSelectionFlags = -3
                    val newParameters = TrackParameters(builder)
                    (currentPlayer as PlaybackEngine).applyTrackParameters(newParameters)
                    controlView.settingsWindow.dismiss()
                }
            }
            4 -> {
                o as SheetBehavior
                o.setState(3)
            }
            5 -> {
                o as CoachFragment
                val activity = o.activity
                // A host that is not MainActivity has no bottom navigation to switch, so that case
                // takes the error branch below.
                val mainActivity: MainActivity? = if (activity is MainActivity) activity else null
                if (mainActivity != null) {
                    val menu = mainActivity.binding.menu as BottomNavigationView
                    val activeId = menu.selectedItemId
                    // Setting the selected item again while it is already active is skipped, so a
                    // repeat click does not re-trigger the tab selection.
                    if (activeId != R.id.messages) {
                        menu.selectedItemId = R.id.messages
                    }
                } else {
                    // A detached fragment has a null context, and then the click is silently
                    // ignored.
                    val context = o.context
                    if (context != null) {
                        k_2.Y1(context, R.string.error_generic_title, R.string.error_generic_message)
                    }
                }
            }
            6 -> {
                // For this action the target is a String, passed along with the view's context and
                // a string resource.
                k_2.n(view.context, R.string.account_go_to_web_app, o as String)
            }
            7 -> {
                o as CountrySelectorBottomSheet
                o.dismiss()
            }
            8 -> {
                o as CoachActivityFragment
                o.resetSearchLayout()
            }
            9 -> {
                o as CoachWorkoutInstructionsBottomSheetDialogFragment
                o.dismiss()
            }
            // Kind 10 (a habit task saved) moved to AddHabitTaskFragment.save.
            11 -> {
                o as DocumentViewHolder
                // A holder with no attachment bound ignores the click.
                o.attachment?.let(o.onDocumentClicked)
            }
            // Kind 12 (the habit tracker's date) is HabitTrackerFragment's.
            // Kind 13 (the image viewer's close button) is ImageViewerActivity's.
            14 -> {
                o as ConversationListFragment
                o.onActionClicked()
            }
            15 -> {
                o as DeleteMessageDialog
                o.dismiss()
            }
            16 -> {
                o as GroupMessagesBinding
                // The button is disabled first so it cannot be clicked again while the container
                // fades to alpha 0; AnimationEndDispatcher with action 2 receives the animation's
                // end.
                o.button.isEnabled = false
                o.container.animate().alpha(0f).setListener(AnimationEndDispatcher(o, 2))
            }
            // 17, the message's attachment chooser, is GroupMessagesFragment's add-media button.
            18 -> {
                o as ParticipantsDialog
                o.dismiss()
            }
            22 -> {
                o as MetricItemViewHolder
                val it = o.item
                // Null items skip the callback; the callback gets only the item's key, whereas
                // action 23 passes the whole entry and action 24 the record's id.
                it?.let { o.onItemClicked.invoke(it.key) }
            }
            23 -> {
                val holder = o as MetricEntryViewHolder
                val it = holder.entry
                it?.let(holder.onEntryClicked)
            }
            24 -> {
                val holder = o as MetricRecordViewHolder
                val it = holder.record
                it?.let { holder.onRecordClicked.invoke(it.id) }
            }
            25 -> {
                o as CyvoVanDialogFragment
                val activity = o.activity
                if (activity != null) {
                    val viewModel = o.viewModel.value as AppReviewViewModel
                    val flagProvider = viewModel.featureFlags as FeatureFlagProvider
                    // With no session or no user the id becomes -1, which still yields a user for
                    // the flag lookup.
                    val id = (flagProvider.sessionStore as SessionStore).currentSession()?.user?.id ?: -1L

                    val user = FlagUserFactory(2, 0).create(id.toString())
                    // The flag defaults to false, so a failed or missing lookup counts as disabled
                    // and only logs.
                    if (flagProvider.client.getValue(Boolean::class.java, "GOOGLE_PLAY_IN_APP_REVIEW_FEATURE", user, false)) {
                        val preferences = viewModel.preferences.prefs
                        val json = preferences.getString("co.mellalin.login.GOOGLE_PLAY_APP_REVIEW_DATE", "")
                        val requestAppReviewDate = LocalDate()
                        // An absent or empty stored date means no earlier request, so the review
                        // is requested right away with today's date.
                        if (json.isNullOrEmpty()) {
                            viewModel.requestReview(activity, requestAppReviewDate)
                        } else {
                            val lastRequestAppReviewDate = DateParsing.parse(json, DatePattern.YEAR_MONTH_DAY)
                            // Months elapsed since the last review request
                            val months = Months.k(
                                ChronologyUtils.resolve(lastRequestAppReviewDate.a()).A()
                                    .f(requestAppReviewDate.n(), lastRequestAppReviewDate.n())
                            )
                            // Requests again only when at least four whole months have passed:
                            // three months since the stored date does nothing, four or more asks
                            // again.
                            if (months.j() >= 4) {
                                viewModel.requestReview(activity, requestAppReviewDate)
                            }
                        }
                    } else {
                        AppLog.root.log("Feature flag disabled: ${"GOOGLE_PLAY_IN_APP_REVIEW_KEY"}")
                    }
                }

                // This navigation runs after the review branch in every case, even when the
                // fragment has no activity or the flag is off.
                NavLookup.findNavController(o).t(R.id.workoutListFragment, false)
            }
            26 -> {
                val holder = o as ClickableItemViewHolder
                // The item is passed as it stands, with no null check, unlike actions 22 to 24.
                holder.onItemClicked.invoke(holder.item)
            }
            27 -> {
                o as InputFormBinding
                val linkTextView = o.inputField
                // Focus is cleared before hiding the keyboard so the field does not keep focus
                // once the keyboard is gone.
                linkTextView.clearFocus()
                KeyboardUtils.hideKeyboard(linkTextView)
            }
            28 -> {
                o as t_2
                // The e0 view is enabled only when F on the object returned by h() is non-null.
                o.e0.isEnabled = (o.h() as e0_2).F != null
                o.c0.toggle()

                // R flips between 1 and 0: 1 becomes 0, while 0 or any other value becomes 1.
                o.R = if (o.R != 1) 1 else 0

                o.p(o.c0)
                o.m()
            }
            else -> {
                o as SearchInputController
                val it = o.input
                // A null input skips everything; a non-null input with null text still calls
                // onInputCleared, because only the clear is guarded.
                it?.apply {
                    text?.clear()
                    o.onInputCleared()
                }
            }
        }
    }
}
