/*
 * Routes one-argument callbacks from several screens through one class: the constructor captures a
 * receiver object and a case number, and invoke casts the incoming value and the receiver to the
 * types that case expects. Cases that share work hand the cast value to typed helper methods,
 * which switch on the same case number again to pick the receiver type. The case number must match
 * both the receiver and the value across the whole path, because each helper trusts that invoke
 * routed it correctly. An instance keeps no state beyond its two constructor values.
 */
package app.coach

import android.os.Bundle
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import app.binding.AddExercisesBinding
import app.binding.CaltaDorWorkoutListBinding
import app.binding.EditProfileBinding
import app.binding.EditWorkoutDateBinding
import app.binding.ForgotPasswordBinding
import app.binding.FragmentCountdownBinding

import app.coach.editworkout.EditWorkoutFocusListener

import appbar.ActionBarUpdater
import appbar.AppBarSettings
import appbar.UpFallback

import attachments.AttachmentViewHolder

import calendar.VisibleMonth

import clicks.ClickListener
import clicks.FragmentClickListener

import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.profile.EditProfileFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.coach.clients.CoachAllClientsFragment
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment
import co.mellalin.client.ui.login.ForgotPasswordDialogFragment
import co.mellalin.client.ui.messages.ConversationListFragment
import co.mellalin.client.ui.progress.ProgressPicsFragment
import co.mellalin.client.ui.workouts.timer.WorkoutTimersFragment
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommentGroupId


import dialogs.DialogBuilder

import formats.DatePattern

import groups.GroupId

import listeners.DismissListener

import loading.RefreshStateListener

import logging.Logger

import media.MediaSource

import names.NameFormat

import navhost.NavigationController

import app.support.FragmentNavigationKt

import network.RequestTracker

import notifications.NotificationBuilder

import paging.PageData

import passwordreset.ResetFailure
import passwordreset.ResetInvalidEmail
import passwordreset.ResetLoading
import passwordreset.ResetState
import passwordreset.ResetSuccess

import progress.PhotoSelected

import app.timer.ui.CountdownFragment
import timer.FinishedTimeAnimation

import timers.CountdownFinished
import timers.CountdownRunning
import timers.LoadedTimers
import timers.TimerError
import timers.TimerViewState


import videos.PagerMediaOpener
import videos.PagerSourceOpener

import views.ViewUtils

import app.workout2.WorkoutViewModel

import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat

/**
 * One-argument function shared by several screens; [caseId] selects what it does
 * with the captured [receiver].
 */
class DispatchingLambda(
    val receiver: Any?,
    val caseId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Every case casts both value and receiver to fixed types, so a caseId paired with the wrong
     * receiver or argument throws ClassCastException. Most cases return Unit. Case 15 returns
     * false, 24 returns the builder, and 26 to 28 return a Boolean.
     */
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        // Case numbers absent from this when, such as 3, 7, 8, 11, 15, 19 to 21, 23, 25 and 29
        // upward, fall to the else branch, which expects an IOException.
        when (this.caseId) {
            0 -> {
                val navController = value as NavigationController
                val activity = this.receiver as MainActivity
                val graph = navController.graph
                // The first AppBarSettings is built only to read the graph's top-level destination
                // ids. The second pairs those ids with an UpFallback, and that one drives the
                // ActionBarUpdater.
                val builder = AppBarSettings(graph)
                val fallback = UpFallback()
                val settings = AppBarSettings(builder.topLevelIds, fallback)
                // The listener is registered on the controller, so the activity's action bar
                // follows each destination change after this call.
                navController.addDestinationListener(ActionBarUpdater(activity, settings))
                return unit
            }
            1 -> {
                // The cast to Long? selects the Long overload. A null value passes the cast but
                // fails that overload's non-null assertion with NullPointerException.
                this.invoke(value as Long?)
                return unit
            }
            2 -> {
                // Cases 2 and 10 share refresh, which reloads the workout detail for 2 and the
                // conversation list for any other case.
                refresh(value as RefreshRequest)
                return unit
            }
            // Kind 3 (open the client's workouts from all clients) moved to CoachAllClientsFragment.showClient.
            4 -> {
                // Cases 4 and 5 both go to bindPagingData, which picks the client workout list for
                // 4 and the exercise list for anything else.
                bindPagingData(value as PageData)
                return unit
            }
            5 -> {
                bindPagingData(value as PageData)
                return unit
            }
            6 -> {
                showMonth(value as VisibleMonth)
                return unit
            }
            // Kind 7 (the habit tracker calendar's month) is EditHabitTrackerDateBottomSheetFragment.showMonth.
            // Kind 8 (the habit tracker's lost access) is HabitTrackerFragment.showLostAccessDialog.
            9 -> {
                val result = value as ResetState
                val forgotPasswordDialogFragment = this.receiver as ForgotPasswordDialogFragment
                val binding = forgotPasswordDialogFragment.binding as ForgotPasswordBinding
                // The two visibilities are exclusive. While the state is ResetLoading only the
                // progress shows, and in every other state only the button does.
                ViewUtils.setVisibleOrGone(binding.forgotPasswordProgress, result is ResetLoading)
                ViewUtils.setVisibleOrGone(binding.resetPasswordButton, result !is ResetLoading)
                // takeIf gives null for any state other than ResetInvalidEmail, so a later state
                // clears an earlier error from the field.
                binding.emailInput.error = forgotPasswordDialogFragment.getString(R.string.login_error_invalid_email).takeIf { result is ResetInvalidEmail }
                // Success and failure each open a dialog with a single neutral OK button. Loading
                // and invalid email open none.
                if (result is ResetSuccess) {
                    DialogBuilder(forgotPasswordDialogFragment.requireActivity())
                        .setMessage(R.string.forgot_password_success)
                        .setNeutralButton(R.string.ok, FragmentClickListener(forgotPasswordDialogFragment, 4))
                        .show()
                } else if (result is ResetFailure) {
                    DialogBuilder(forgotPasswordDialogFragment.requireActivity())
                        .setMessage(R.string.forgot_password_failure)
                        .setNeutralButton(R.string.ok, ClickListener(12))
                        .show()
                }
                return unit
            }
            10 -> {
                refresh(value as RefreshRequest)
                return unit
            }
            // Kind 11 (a nutrition plan document) is NutritionDocumentsFragment.openDocument.
            12 -> {
                // Cases 12 and 14 both write a set id under the same key. putSetId decides where
                // each one reads it from.
                putSetId(value as Bundle)
                return unit
            }
            13 -> {
                this.invoke(value as Long?)
                return unit
            }
            14 -> {
                putSetId(value as Bundle)
                return unit
            }
            // Kind 15 (a touch on the video shows its controls) is VideoActivity's.
            16 -> {
                // Cases 16, 17 and 18 differ in the receiver that supplies the context and in
                // whether a failed open shows an error dialog.
                handleSourceResult(value as MediaSource)
                return unit
            }
            17 -> {
                handleSourceResult(value as MediaSource)
                return unit
            }
            18 -> {
                handleSourceResult(value as MediaSource)
                return unit
            }
            22 -> {
                // configureErrorDialog handles every case alike, so any Fragment receiver works
                // here.
                configureErrorDialog(value as DialogBuilder)
                return unit
            }
            24 -> {
                val builder = value as NotificationBuilder
                builder.setFlag(2, true)
                builder.setFlag(8, true)
                val service = this.receiver as AttachmentUploadService
                // Sizes are summed as Long and both sums are divided by the same factor, so a
                // total above Int.MAX_VALUE (2,147,483,647 bytes) still fits the bar. With no
                // uploads both sums are 0 and the bar is determinate at 0 of 0.
                var bytesTotal = 0L
                for (upload in service.uploads) {
                    bytesTotal += upload.totalBytes
                }
                Logger.global.log("getOngoingNotification bytesTotal = $bytesTotal")
                var bytesUploaded = 0L
                for (upload in service.uploads) {
                    bytesUploaded += upload.uploadedBytes
                }
                Logger.global.log("getOngoingNotification bytesUploaded = $bytesUploaded")
                // Example: 5,000,000,000 total bytes gives scale 5,000,000,000 / 2,147,483,647 + 1
                // = 3. Max becomes 1,666,666,666, and 1,500,000,000 uploaded becomes 500,000,000,
                // so the one-third ratio holds. Below Int.MAX_VALUE the scale is 1 and both values
                // pass unchanged.
                val scale = bytesTotal / Int.MAX_VALUE + 1
                builder.progressMax = (bytesTotal / scale).toInt()
                builder.progress = (bytesUploaded / scale).toInt()
                builder.progressIndeterminate = false
                // Unlike most cases, this one returns the configured builder rather than Unit.
                return builder
            }
            26 -> {
                // Case 26 tests equality between the value and the receiver GroupId.
                return matchesGroup(value as GroupId)
            }
            27 -> {
                val commentDto = value as CommentDto
                // Only ids are compared, so two comments with the same id match even if their
                // other fields differ.
                val commentId = (this.receiver as CommentDto).id
                return commentDto.id == commentId
            }
            28 -> {
                return matchesGroup(value as GroupId)
            }
            else -> {
                // The cast is kept only for its type check. A value that is not an IOException
                // throws ClassCastException before the flag is set, and nothing here ever sets the
                // flag back to false.
                value as IOException
                (this.receiver as RequestTracker).ioFailed = true
                return unit
            }
        }
    }

    /**
     * Only case 1 acts here. Any other case number returns without doing anything.
     */
    fun invoke(millis: Long?) {
        when (this.caseId) {
            1 -> {
                // The !! throws NullPointerException on null. A value greater than the one
                // returned by the compared call leaves the field unchanged.
                if (millis!! <= com.google.android.material.datepicker.t_2.n()) {
                    // The millis are read in UTC, so the calendar day they encode does not shift
                    // with the device zone. The day is then written in the MONTH_DAY_YEAR pattern,
                    // and if the input layout has no EditText no text is set.
                    val formattedDate = org.joda.time.LocalDate(millis, DateTimeZone.UTC).toString(
                        DateTimeFormat.forPattern(DatePattern.MONTH_DAY_YEAR.value),
                    )
                    ((this.receiver as EditProfileFragment).binding as EditProfileBinding)
                        .dateInput
                        .editText
                        ?.setText(formattedDate)
                }
            }
            // The progress picture's date (the former else) is AddProgressPictureFragment.showDatePicker.
        }
    }

    fun putSetId(outState: Bundle) {
        when (this.caseId) {
            12 -> {
                // Both branches write under the same "set_id" key, so code that reads the bundle
                // needs no per-case logic. Case 12 takes the id from a PhotoSelected receiver, and
                // every other case takes it from the ProgressPicsFragment's args.
                outState.putLong(
                    "set_id",
                    (this.receiver as PhotoSelected).setId,
                )
                return
            }
            else -> {
                val progressPicsFragment = this.receiver as ProgressPicsFragment
                outState.putLong(
                    "set_id",
                    progressPicsFragment.args.setId,
                )
                return
            }
        }
    }

    fun matchesGroup(groupId: GroupId): Boolean {
        when (this.caseId) {
            26 -> {
                // Matching relies on the equals of the GroupId type.
                return groupId == this.receiver as GroupId
            }
            else -> {
                // The type check runs first, so group ids of other types return false without
                // reading the view model. A match needs the comment group's workout id to equal
                // the id of the workout in the view model's current state.
                return groupId is CommentGroupId &&
                    groupId.workout.id ==
                    (this.receiver as WorkoutViewModel)
                        .state
                        .workout
                        .id
            }
        }
    }

    fun bindPagingData(pagingData: PageData) {
        when (this.caseId) {
            4 -> {
                val fragment = this.receiver as CaltaDorWorkoutListFragment
                // The listener joins the differ's state tracker before submit, so it is in place
                // before the new page data reaches the adapter. Each call adds one more listener
                // to that list.
                val listener = RefreshStateListener(fragment, 0)
                val adapter = fragment.adapter
                val differ = adapter.differ
                differ.stateTracker.listeners.add(listener)
                val lifecycle = fragment.lifecycle
                // After submitting, the title is set to the client's display name from the args,
                // and the swipe-refresh spinner is stopped.
                adapter.submit(lifecycle, pagingData)
                (fragment.binding as CaltaDorWorkoutListBinding).titleText.setText(NameFormat.displayName(fragment.args.client))
                (fragment.binding as CaltaDorWorkoutListBinding).swipeRefresh.setRefreshing(false)
                return
            }
            else -> {
                val fragment = this.receiver as AddExercisesFragment
                // Same steps as case 4, but with listener kind 1 and no title update.
                val listener = RefreshStateListener(fragment, 1)
                val adapter = fragment.adapter
                val differ = adapter.differ
                differ.stateTracker.listeners.add(listener)
                val lifecycle = fragment.lifecycle
                adapter.submit(lifecycle, pagingData)
                (fragment.binding as AddExercisesBinding).swipeRefresh.setRefreshing(false)
                return
            }
        }
    }

    fun refresh(request: RefreshRequest) {
        when (this.caseId) {
            2 -> {
                val coachWorkoutDetailFragment = this.receiver as CoachWorkoutDetailFragment
                // The workout is reloaded with the client id, workout id and date taken from the
                // fragment's args.
                coachWorkoutDetailFragment
                    .viewModel
                    .loadWorkout(
                        coachWorkoutDetailFragment.args.clientId,
                        coachWorkoutDetailFragment.args.workoutId,
                        coachWorkoutDetailFragment.args.workoutDate,
                        false,
                    )
                return
            }
            else -> {
                val conversationListFragment = this.receiver as ConversationListFragment
                // Conversations are reloaded with null as the first argument and with the
                // fragment's current filter.
                conversationListFragment.viewModel.loadConversations(null, false, conversationListFragment.filter)
                return
            }
        }
    }

    fun handleSourceResult(source: MediaSource) {
        when (this.caseId) {
            16 -> {
                val itemViewHolder = this.receiver as AttachmentViewHolder
                // The result of opening is ignored here, so a failed attachment open shows no
                // dialog.
                kotlin.jvm.internal.k_2.V0(itemViewHolder.itemView.context, source)
                return
            }
            17 -> {
                val sourceOpener = this.receiver as PagerSourceOpener
                // When the pager has no context, success stays null. Only an explicit false shows
                // the generic error dialog, so a missing context shows nothing at all.
                val success = (sourceOpener.pager as ViewPager2)
                    .context
                    ?.let { context -> kotlin.jvm.internal.k_2.V0(context, source) }
                if (success == false) {
                    (sourceOpener.pager as ViewPager2)
                        .context
                        ?.let {
                            kotlin.jvm.internal.k_2.Y1(
                                it,
                                R.string.error_generic_title,
                                R.string.error_generic_message,
                                false,
                                null,
                                12,
                            )
                        }
                }
                return
            }
            else -> {
                val mediaOpener = this.receiver as PagerMediaOpener
                // Same flow as case 17, but the pager comes from a PagerMediaOpener receiver.
                val success = (mediaOpener.pager as ViewPager2)
                    .context
                    ?.let { context -> kotlin.jvm.internal.k_2.V0(context, source) }
                if (success == false) {
                    (mediaOpener.pager as ViewPager2)
                        .context
                        ?.let {
                            kotlin.jvm.internal.k_2.Y1(
                                it,
                                R.string.error_generic_title,
                                R.string.error_generic_message,
                                false,
                                null,
                                12,
                            )
                        }
                }
                return
            }
        }
    }

    fun configureErrorDialog(builder: DialogBuilder) {
        when (this.caseId) {
            else -> {
                // The when has only an else branch, so every case number reaches this cast. A
                // receiver that is not a Fragment throws ClassCastException.
                val fragment = this.receiver as Fragment
                // The listener is set on the builder, so it applies to the dialog the caller
                // builds from it.
                builder.setOnDismissListener(DismissListener(fragment, 1))
                return
            }
        }
    }

    fun showMonth(month: VisibleMonth) {
        when (this.caseId) {
            6 -> {
                // Only case 6 acts here, and any other case leaves the view unchanged. The
                // formatter is rebuilt on each call from the MONTH_YEAR pattern and applied to the
                // month's yearMonth.
                val formatter = DateTimeFormatter.ofPattern(DatePattern.MONTH_YEAR.value)
                val binding = (this.receiver as EditWorkoutDateBottomSheetFragment).binding as EditWorkoutDateBinding
                binding.monthText.setText(formatter.format(month.yearMonth))
                return
            }
        }
    }
}
