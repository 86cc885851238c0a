package app.nutrition

import app.attachment.MediaItem
import app.coach.ActionViewModel
import app.nutrition2.DailyLogFetchContinuation
import app.nutrition2.FailureState
import app.nutrition2.InitialState
import app.nutrition2.NutritionAddedState
import app.nutrition2.NutritionLoadingState
import app.nutrition2.NutritionViewState
import app.ui.listeners.DialogActionClickListener
import app.ui.listeners.DialogSimpleListener
import attachments.AttachmentAdapter
import co.mellalin.client.R
import app.binding.FormScreenBinding
import co.mellalin.client.ui.nutrition.NutritionFragment
import co.mellalin.upload.Upload
import colors.ContextColors
import common.UploadChoiceDialog
import common.ViewModelKtx
import coroutines.CoroutineLauncher
import dialogs.AlertDialogBuilder
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import views.ViewUtils

/**
 * One callback type serves several listeners, and kind picks the argument: 0 and 2 take a
 * MediaItem, 1 and 3 an Upload, 4 a NutritionViewState, and any other kind a Long of epoch millis.
 * A mismatched argument fails with ClassCastException.
 */
class NutritionCallback(
    private val fragment: NutritionFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Only kind 1 offers attach as well as remove, and every other kind offers remove only.
     * NutritionUploadCallback kind 1 attaches, while kinds 0 and 2 both remove.
     */
    fun onUpload(upload: Upload) {
        when (kind) {
            1 -> {
                val context = fragment.requireContext()
                val dialog = UploadChoiceDialog(context, upload)
                dialog.onAttach = NutritionUploadCallback(fragment, upload, 1)
                dialog.onRemove = NutritionUploadCallback(fragment, upload, 2)
                dialog.buildDialog().show()
            }
            else -> {
                val context = fragment.requireContext()
                val dialog = UploadChoiceDialog(context, upload)
                dialog.onRemove = NutritionUploadCallback(fragment, upload, 0)
                dialog.buildDialog().show()
            }
        }
    }

    fun onMedia(media: MediaItem) {
        when (kind) {
            0 -> {
                // This reads the nullable context, so a tap after the fragment has lost its
                // context is dropped instead of throwing.
                val context = fragment.context
                if (context != null) {
                    kotlin.jvm.internal.k_2.V0(context, media)
                }
            }
            else -> {
                // Every kind other than 0 asks for confirmation first. The media is handed to the
                // positive-button listener, and the dialog can be cancelled.
                AlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.attachment_delete_attachment_dialog_title)
                    .setMessage(R.string.attachment_delete_attachment)
                    .setCancelable(true)
                    .setPositiveButton(R.string.attachment_delete_button, DialogActionClickListener(9, fragment, media))
                    .setNeutralButton(R.string.attachment_cancel_button, DialogSimpleListener(15))
                    .show()
            }
        }
    }

    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                onMedia(p1 as MediaItem)
            }
            1 -> {
                onUpload(p1 as Upload)
            }
            2 -> {
                onMedia(p1 as MediaItem)
            }
            3 -> {
                onUpload(p1 as Upload)
            }
            4 -> {
                val state = p1 as NutritionViewState
                when (state) {
                    is NutritionLoadingState -> {
                        // While loading, the spinner container is shown and the form is hidden.
                        // The added state reverses this and posts a message.
                        val binding = fragment.binding as FormScreenBinding
                        ViewUtils.setVisible(binding.nutritionLoadingContainer, true)
                        ViewUtils.setVisible(binding.nutritionContainer, false)
                    }
                    is NutritionAddedState -> {
                        val binding = fragment.binding as FormScreenBinding
                        ViewUtils.setVisible(binding.nutritionLoadingContainer, false)
                        ViewUtils.setVisible(binding.nutritionContainer, true)
                        (fragment.secondaryViewModelLazy.value as ActionViewModel).post(fragment.getString(R.string.nutrition_log_added), true)
                    }
                    is FailureState -> {
                        kotlin.jvm.internal.k_2.v1(fragment, state.throwable, state.fatal, 0, 0, null, 60)
                    }
                    is InitialState -> {
                        // The previous log and entries are read before they are overwritten,
                        // because the text updates and the adapter refresh below compare against
                        // them. On the first load oldDto is null.
                        val oldDto = fragment.nutritionLog
                        val oldEntries = fragment.entries
                        val dto = state.nutritionLog
                        fragment.nutritionLog = dto
                        fragment.entries = state.uploads
                        val entries = fragment.entries
                        val menuItem = fragment.menuItem
                        // The menu item is shown only when the nutrition plan has at least one
                        // item.
                        menuItem?.setVisible(!state.nutritionPlan.items.isEmpty())
                        val binding = fragment.binding as FormScreenBinding
                        ViewUtils.setVisible(binding.nutritionLoadingContainer, false)
                        ViewUtils.setVisible(binding.nutritionContainer, true)
                        binding.nutritionCarbsGoalText.text = dto.goalCarbs?.toString()
                        binding.nutritionProteinGoalText.text = dto.goalProtein?.toString()
                        binding.nutritionFatGoalText.text = dto.goalFat?.toString()
                        binding.nutritionFiberGoalText.text = dto.goalFiber?.toString()
                        binding.nutritionCaloriesGoalText.text = dto.goalCalories?.toString()
                        // Each field gets both the old and the new value. A null actual value
                        // becomes null text here.
                        NutritionFragment.setTextIfChanged(binding.nutritionCarbsActualEditText, oldDto?.actualCarbs?.toString(), dto.actualCarbs?.toString())
                        NutritionFragment.setTextIfChanged(binding.nutritionProteinActualEditText, oldDto?.actualProtein?.toString(), dto.actualProtein?.toString())
                        NutritionFragment.setTextIfChanged(binding.nutritionFatActualEditText, oldDto?.actualFat?.toString(), dto.actualFat?.toString())
                        NutritionFragment.setTextIfChanged(binding.nutritionFiberActualEditText, oldDto?.actualFiber?.toString(), dto.actualFiber?.toString())
                        NutritionFragment.setTextIfChanged(binding.nutritionCaloriesActualEditText, oldDto?.actualCalories?.toString(), dto.actualCalories?.toString())
                        NutritionFragment.setTextIfChanged(binding.nutritionNoteEditText, oldDto?.notes, dto.notes)
                        // This runs only after all five actual fields hold the new values.
                        fragment.updateCaloriesFromMacros()
                        binding.nutritionSubmitButton.text = fragment.getString(R.string.nutrition_log_button_text, state.dateText)
                        // Saving is only possible once an input differs from the loaded log
                        binding.nutritionSubmitButton.setEnabled(!(
                            binding.nutritionNoteEditText.text.toString().equals(dto.notes) &&
                            binding.nutritionCarbsActualEditText.text.toString().equals(dto.actualCarbs?.toString() ?: "") &&
                            binding.nutritionProteinActualEditText.text.toString().equals(dto.actualProtein?.toString() ?: "") &&
                            binding.nutritionFatActualEditText.text.toString().equals(dto.actualFat?.toString() ?: "") &&
                            binding.nutritionFiberActualEditText.text.toString().equals(dto.actualFiber?.toString() ?: "") &&
                            binding.nutritionCaloriesActualEditText.text.toString().equals(dto.actualCalories?.toString() ?: "")
                        ))
                        // For today, the prefix string is put in front of dateText. Other days
                        // show dateText alone.
                        binding.nutritionDateText.text = if (state.isToday) StringConcat.concat(fragment.getString(R.string.nutrition_today_prefix), state.dateText) else state.dateText
                        // The adapter is updated only when the upload entries or the attachments
                        // differ by equals. This skips a rebind on states where neither changed.
                        // It receives a copied attachment list.
                        if (oldEntries != entries || oldDto?.attachments != dto.attachments) {
                            (fragment.foodAdapterLazy.value as AttachmentAdapter).updateItems(ViewUtils.copyList(dto.attachments), entries)
                        }
                        // When the log is not editable, the five actual fields are disabled and
                        // greyed and each shows a lock. The note field is not touched here.
                        val isEditable = state.isEditable
                        ViewUtils.setVisible(binding.nutritionCaloriesLock, !isEditable)
                        ViewUtils.setVisible(binding.nutritionCarbsLock, !isEditable)
                        ViewUtils.setVisible(binding.nutritionFatLock, !isEditable)
                        ViewUtils.setVisible(binding.nutritionFiberLock, !isEditable)
                        ViewUtils.setVisible(binding.nutritionProteinLock, !isEditable)
                        binding.nutritionCaloriesActualEditText.setEnabled(isEditable)
                        binding.nutritionCarbsActualEditText.setEnabled(isEditable)
                        binding.nutritionFatActualEditText.setEnabled(isEditable)
                        binding.nutritionFiberActualEditText.setEnabled(isEditable)
                        binding.nutritionProteinActualEditText.setEnabled(isEditable)
                        val color = if (isEditable) {
                            ContextColors.getColor(binding.nutritionCaloriesActualEditText.context, R.color.purple_500)
                        } else {
                            ContextColors.getColor(binding.nutritionCaloriesActualEditText.context, R.color.gray_600)
                        }
                        binding.nutritionCaloriesActualEditText.setTextColor(color)
                        binding.nutritionCarbsActualEditText.setTextColor(color)
                        binding.nutritionFatActualEditText.setTextColor(color)
                        binding.nutritionFiberActualEditText.setTextColor(color)
                        binding.nutritionProteinActualEditText.setTextColor(color)
                        // The connected and not-connected views come in opposite pairs, so exactly
                        // one of each pair is visible.
                        val isMfpConnected = state.isMfpConnected
                        ViewUtils.setVisible(binding.mfpConnectButton, !isMfpConnected)
                        ViewUtils.setVisible(binding.mfpDisconnectButton, isMfpConnected)
                        ViewUtils.setVisible(binding.mfpNotConnectedStatus, !isMfpConnected)
                        ViewUtils.setVisible(binding.mfpConnectedStatus, isMfpConnected)
                        ViewUtils.setVisible(binding.mfpLockedLock, isMfpConnected)
                        ViewUtils.setVisible(binding.mfpLockedLogo, isMfpConnected)
                        binding.mfpDescription.text = if (isMfpConnected) {
                            fragment.getString(R.string.nutrition_mfp_description_connected)
                        } else {
                            fragment.getString(R.string.nutrition_mfp_description_not_connected)
                        }
                    }
                }
            }
            else -> {
                val epochMillis = p1 as Long
                val todayMillis = com.google.android.material.datepicker.t_2.n()
                // Dates after today cannot be selected
                if (epochMillis <= todayMillis) {
                    val viewModel = fragment.nutritionViewModel
                    // The selected date is stored before the fetch is launched. The fetch runs in
                    // viewModelScope on the background dispatcher, so it is cancelled when the
                    // view model is cleared.
                    viewModel.selectedDate = LocalDate(epochMillis, DateTimeZone.F)
                    CoroutineLauncher.launch(ViewModelKtx.viewModelScope(viewModel), viewModel.dispatchers.background(), null, DailyLogFetchContinuation(viewModel, null), 2)
                }
            }
        }
    }
}
