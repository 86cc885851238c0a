package app.account.coach

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.attachment.CommentFileAttachment
import app.attachment.MediaItem
import app.binding.CoachWorkoutDetailItemBinding
import app.binding.DateRangeCalendarBinding
import app.binding.EditProfileBinding
import app.binding.ExerciseEditBinding
import app.binding.ExerciseSearchBinding
import app.binding.FormScreenBinding
import app.binding.LoginUserBinding
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import app.coach.model.CoachWorkoutUiModel
import app.coach.ui.CalendarDayViewHolder
import app.comments.AttachmentViewHolder
import app.documents.DocumentViewHolder
import app.equipment.EquipmentLoading
import app.filesystem.DocumentItem
import app.media.MediaViewHolder
import app.coach4.FragmentMenuProvider
import app.messages.MessagesLoading
import app.profile.UserProfileUiModel
import app.profile.edit.EditProfileLoading
import app.rows.WorkoutRowViewHolder
import app.support.hideKeyboard
import app.support.isImperial
import app.support.navigateSafely
import app.support.showAlertDialog
import ui.countries.CountryUiModel
import app.ui.listeners.DialogActionClickListener
import app.ui.listeners.DialogDismissListener
import app.util.time.DateTimeUtils
import app.wearables.WearablesLoading
import app.wearables.WearablesScreen
import app.wearables3.DeviceClickListener
import app.widget.DateFormats
import app.workout.nav.WorkoutNavViewHolder
import app.workout.viewholder.ResultsButtonViewHolder
import app.workout.viewholder.WorkoutHeaderViewHolder
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.account.profile.EditProfileFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment
import co.mellalin.client.ui.equipment.EquipmentFragment
import co.mellalin.client.ui.login.LoginUserFragment
import co.mellalin.client.ui.messages.DeleteMessageDialog
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import co.mellalin.workouts.data.WorkoutUiModel
import coach.activity.ui.WorkoutItemViewHolder
import coach.clients.ui.ClientWorkoutUiModel
import date.selection.DateSelection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import login.profile.ClientProfileSuccess
import org.joda.time.format.DateTimeFormat
import snackbar.TransientSnackBar
import state.WorkoutViewHolder
import workouts.holder.ItemClickHolder

/**
 * Each kind expects one fixed pair of owner and payload types, and the casts below throw
 * ClassCastException if a caller pairs a kind with the wrong objects.
 */
class ClickDispatcher(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = owner as AccountFragment
                val info = payload as ClientProfileSuccess
                val sb = StringBuilder()
                // Lines are joined with newlines, and the last line (push status) has none after
                // it.
                sb.append(fragment.getString(R.string.system_info_name_email, info.clientName, info.clientEmail)).append('\n')
                sb.append(fragment.getString(R.string.system_info_coach, info.coachName, info.coachEmail)).append('\n')
                sb.append(fragment.getString(
                    R.string.system_info_app_version,
                    "${info.deviceInfo.appVersion} (${info.deviceInfo.appBuildNum})"
                )).append('\n')
                sb.append(fragment.getString(R.string.system_info_android_version, info.deviceInfo.systemVersion)).append('\n')
                sb.append(fragment.getString(R.string.system_info_device, info.deviceInfo.deviceType)).append('\n')
                sb.append(
                    fragment.getString(
                        if (info.deviceInfo.pushEnabled)
                            R.string.system_info_push_enabled
                        else
                            R.string.system_info_push_disabled
                    )
                )
                // The same text is shown in the dialog and handed to the copy action, so what is
                // copied matches what is displayed.
                val message = sb.toString()
                AlertDialog.Builder(v.context)
                    .setTitle(R.string.account_system_info)
                    .setMessage(message)
                    .setNegativeButton(
                        R.string.cancel,
                        DialogDismissListener(7)
                    )
                    .setPositiveButton(
                        R.string.copy,
                        DialogActionClickListener(2, fragment, message)
                    )
                    .show()
            }
            1 -> {
                val holder = owner as ItemClickHolder
                val item = payload as CountryUiModel
                holder.itemClickListener.invoke(item)
            }
            2 -> (owner as DocumentViewHolder).documentClickListener.invoke(payload as DocumentItem)
            3 -> {
                val fragment = owner as EditProfileFragment
                val userProfile = payload as UserProfileUiModel
                val id = userProfile.id

                val binding = fragment.binding as EditProfileBinding

                // Focus the first field that shows an error and stop
                if (binding.phoneInputLayout.isErrorEnabled) {
                    binding.phoneInputLayout.editText?.let { it.parent.requestChildFocus(it, it) }
                    return
                } else if (binding.timeZoneLayout.isErrorEnabled) {
                    binding.timeZoneLayout.editText?.let { it.parent.requestChildFocus(it, it) }
                    return
                }

                val unit = binding.unitsLayout.editText?.text.toString()

                // The unit text is normalised to "imperial" or "metric" (case-insensitive for
                // metric). Any other text is sent as an empty string, and the height parsing below
                // tests this normalised value.
                val units = if (isImperial(unit)) {
                    "imperial"
                } else if (unit.equals("metric", true)) {
                    "metric"
                } else {
                    ""
                }

                val viewModel = fragment.viewModel
                val firstName = binding.firstNameInput.editText?.text.toString()
                val lastName = binding.lastNameInput.editText?.text.toString()
                val email = binding.emailInput.editText?.text.toString()
                // Spaces and dashes are stripped, so "555 123-4567" is sent as "5551234567".
                val phone = binding.phoneInputLayout.editText?.text.toString()
                    .replace(" ", "")
                    .replace("-", "")
                val heightInString = binding.heightInput.editText?.text.toString()

                // A blank field sends no height at all. Imperial input is read as feet, an
                // apostrophe, one separator character, then inches, and the result is total
                // inches.
                val height = if (heightInString.isBlank()) {
                    null
                } else if (isImperial(units)) {
                    val arr = heightInString.split("'")
                    val feetString = arr[0]
                    var totalInches = 0

                    feetString.toIntOrNull()?.let { feet ->
                        val inchString = arr[1].substring(1, arr[1].length)
                        inchString.toIntOrNull()?.let { inch ->
                            totalInches = feet * 12
                            totalInches += inch
                        }
                    }

                    // If the feet or inch part is not a whole number, totalInches stays 0 and 0 is
                    // sent rather than null.
                    totalInches
                } else {
                    // Metric height must be a whole number; anything else becomes null.
                    heightInString.toIntOrNull()
                }

                val weightInString = binding.weightInput.editText?.text.toString()
                val weight = weightInString.toDoubleOrNull()

                val birthdayString = binding.birthdayLayout.editText?.text.toString()
                // The field shows month-day-year, but the profile is sent as year-month-day. An
                // empty field is sent as an empty string.
                val birthday = if (birthdayString.isNotEmpty()) {
                    DateTimeUtils.parseLocalDate(birthdayString, DateFormats.MONTH_DAY_YEAR).toString(
                        DateTimeFormat.forPattern(
                            DateFormats.YEAR_MONTH_DAY.value
                        )
                    )
                } else {
                    ""
                }

                val gender = binding.genderInput.editText?.text.toString().lowercase()
                val address = binding.locationInput.editText?.text.toString()
                val timeZone = binding.timeZoneLayout.editText?.text.toString()
                val skypeId = binding.skypeInput.editText?.text.toString()

                val editProfileState = UserProfileUiModel(
                    id = id,
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    phone = phone,
                    height = height,
                    weight = weight,
                    birthday = birthday,
                    gender = gender,
                    address = address,
                    timeZone = timeZone,
                    units = units,
                    skypeId = skypeId
                )
                // Loading is set on the click thread before the update starts on the io
                // dispatcher, so the screen shows loading before any result can arrive.
                viewModel.state.value = EditProfileLoading
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.updateProfile(editProfileState)
                }
            }
            4 -> {
                val item = owner as CoachWorkoutUiModel
                val fragment = payload as CoachWorkoutDetailFragment
                if (item.isRestDay || item.isHabit) {
                    fragment.openEditWorkout()
                } else {
                    // Rest days and habits open the editor directly; only other workouts can show
                    // the one-time beta warning.
                    val hasSeenFlag = fragment.detailViewModel.preferences.sharedPref.getBoolean(
                        "co.mellalin.workout.BETA_WARNING_MESSAGE_FLAG",
                        false
                    )
                    if (!hasSeenFlag) {
                        showAlertDialog(
                            fragment.requireContext(),
                            titleRes = R.string.beta_workout_builder_title,
                            messageRes = R.string.beta_workout_builder_message,
                            negativeButtonTextRes = R.string.btn_continue,
                            positiveTapAction = {
                                fragment.openEditWorkout()
                            }
                        )
                        // The flag is written as soon as the dialog is shown, not when the user
                        // taps. Any later click opens the editor without the warning, even if this
                        // dialog was dismissed.
                        with(fragment.detailViewModel.preferences.sharedPref.edit()) {
                            putBoolean(
                                "co.mellalin.workout.BETA_WARNING_MESSAGE_FLAG",
                                true
                            )
                            // commit() writes synchronously, so the flag is stored before this
                            // click handler returns.
                            commit()
                        }
                    } else {
                        fragment.openEditWorkout()
                    }
                }
            }
            5 -> (owner as WorkoutItemViewHolder).onItemClick(payload as CoachActivityNotificationUiModel)
            // Kind 6 (an exercise's instructions tapped) moved to CoachWorkoutDetailAdapter.
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val action = owner as ((CoachWorkoutItemResultAttachmentPreviewData) -> Unit)
                action.invoke(payload as CoachWorkoutItemResultAttachmentPreviewData)
            }
            // Kind 8 (a day tapped in the date range calendar) moved to CalendarDayViewHolder.onDayClicked.
            // Kind 9 (a client's workout row tapped) moved to ClientWorkoutRowsAdapter.
            // Kind 10 (the exercise list's add button) moved to UnitItemClickListener, beside the button it is set on.
            // Kind 11 (a day tapped in the workout's date sheet) moved to EditWorkoutDateViewHolder.
            12 -> {
                val fragment = owner as EquipmentFragment
                val binding = payload as ExerciseEditBinding
                val viewModel = fragment.viewModel
                val name = binding.nameInput.text.toString()
                viewModel.state.value = EquipmentLoading
                // Only the equipment field changes; every other client field is copied from the
                // view model's current client.
                val updatedClient = viewModel.client.copy(equipment = name)
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.updateClient(updatedClient)
                }
                fragment.hideKeyboard()
            }
            // Kind 13 (a day of the habit tracker's calendar) is app.ui.habittracker.DateViewHolder's.
            14 -> {
                val binding = owner as LoginUserBinding
                val fragment = payload as LoginUserFragment
                val email = binding.emailInput.text.toString()
                val bundle = bundleOf("email" to email)

                fragment.findNavController().navigateSafely(
                    R.id.action_loginUserFragment_to_forgotPasswordDialogFragment, bundle)
            }
            15 -> {
                val dialog = owner as DeleteMessageDialog
                val messageRef = payload as Ref.ObjectRef<*>
                val messageHelper = dialog.messageHelper
                val args = dialog.viewModel
                // The message id is taken from a shared reference and may be null; it is passed to
                // deleteMessage as is.
                val id = messageRef.element as Long?
                messageHelper.state.value = MessagesLoading
                val conversationId = args.conversationId
                messageHelper.viewModelScope.launch(messageHelper.dispatchers.io()) {
                    messageHelper.deleteMessage(conversationId, id)
                }
                dialog.dismiss()
            }
            // Kind 17 (saving the nutrition log) is NutritionFragment.saveNutritionLog.
            // 18, the progress pictures' date list toggle, is ProgressPicsFragment.toggleDateList.
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val onClicked = payload as ((MediaItem) -> Unit)
                // A holder with no media ignores the click.
                val item = (owner as MediaViewHolder).media ?: return
                onClicked.invoke(item)
            }
            20 -> {
                val fragment = (owner as DeviceClickListener).fragment
                val providerName = payload as String
                fragment.analytics.trackProviderEvent("android-client-wearables-disconnect", providerName)
                val viewModel = fragment.viewModel
                viewModel.state.value = WearablesLoading(WearablesScreen.SETTINGS)
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    viewModel.disconnectProvider(providerName)
                }
            }
            21 -> {
                val fragmentVar = owner as WorkoutCommentsBottomDialogFragment
                val binding = payload as ExerciseSearchBinding
                val commentsViewModel = fragmentVar.commentsViewModel
                val workoutId = fragmentVar.argsViewModel.workoutId
                val timestamp = fragmentVar.argsViewModel.timestamp
                val comment = binding.commentInput.text.toString()
                commentsViewModel.viewModelScope.launch(commentsViewModel.dispatchers.io()) {
                    commentsViewModel.postComment(workoutId, comment, timestamp)
                }
                fragmentVar.setupCommentInput()

                fragmentVar.analytics.trackEvent("android-coach-workoutDetail-sendComment")
            }
            22 -> {
                val fragmentVar = owner as AttachmentViewHolder
                fragmentVar.onOpenFileClicked(payload as CommentFileAttachment)
            }
            23 -> {
                val provider = owner as FragmentMenuProvider
                provider.onMenuItemClicked(payload as MenuItem)
            }
            24 -> {
                val holder = owner as WorkoutHeaderViewHolder
                @Suppress("UNCHECKED_CAST")
                val onToggleStatus = payload as ((Any?) -> Unit)
                // Clicks before the holder has an item are ignored; only the item id is passed on.
                val item = holder.item ?: return
                onToggleStatus.invoke(item.id)
            }
            25 -> {
                val holder = owner as ResultsButtonViewHolder
                @Suppress("UNCHECKED_CAST")
                val resultsListener = payload as ((Any?) -> Unit)
                val item = holder.results ?: return
                resultsListener.invoke(item)
            }
            26 -> {
                val holder = owner as WorkoutNavViewHolder
                @Suppress("UNCHECKED_CAST")
                val workoutNavListener = payload as ((Any?) -> Unit)
                val row = holder.row
                // A holder with no row ignores the click.
                row?.let { workoutNavListener.invoke(it.workoutNav) }
            }
            27 -> {
                val holder = owner as WorkoutViewHolder
                @Suppress("UNCHECKED_CAST")
                val navigateListener = payload as ((Any?, WorkoutUiModel) -> Unit)
                val item = holder.workout
                // The listener runs only when the holder has both a workout and its ui model.
                if (item != null) {
                    val model = item.uiModel
                    if (model != null) navigateListener.invoke(item.workoutId, model)
                }
            }
            else -> {
                val snackBarImpl = owner as TransientSnackBar
                val userListener = payload as View.OnClickListener
                userListener.onClick(v)
                // The caller's listener runs before the dismiss, so it still sees the snackbar as
                // shown.
                snackBarImpl.dispatchDismiss(1)
            }
        }
    }
}
