/*
 * Drives the nutrition screen from listener events: opening an attachment or confirming its
 * removal, rendering each NutritionViewState into the fragment's FormScreenBinding, and turning a
 * picked calendar date into a new log load. The fragment holds the state this reads and writes
 * (nutritionLog, entries, binding, menuItem, foodAdapter). The InitialState branch reads the
 * previous log and entries before replacing them, so it can compare old values with new ones.
 * Loading and added states only switch between the action row and the content container, and a
 * failure goes to the fragment's error dialog.
 */
package app.nutrition

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.attachment.MediaItem
import app.attachment.openAttachment
import app.nutrition2.FailureState
import app.nutrition2.InitialState
import app.nutrition2.NutritionAddedState
import app.nutrition2.NutritionLoadingState
import app.nutrition2.NutritionViewState
import app.util.toAttachmentList
import co.mellalin.client.R
import app.binding.FormScreenBinding
import co.mellalin.client.ui.nutrition.NutritionFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import extensions.showErrorDialog
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import views.ViewUtils

/**
 * One callback type serves several listeners, and kind picks the argument: 0 and 2 take a
 * MediaItem, 4 a NutritionViewState, and any other kind a Long of epoch millis. A mismatched
 * argument fails with ClassCastException. The pending uploads' kinds (1 and 3) are
 * NutritionUploadCallback.kt's onUpload.
 */
class NutritionCallback(
    private val fragment: NutritionFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Kind 0 opens the attachment only while the fragment has a context, so a tap on a detached
     * fragment does nothing. Any other kind asks for confirmation first, and only the positive
     * button hands the item to NutritionMediaRemoveListener. Here requireContext throws
     * IllegalStateException if the fragment is not attached.
     */
    fun onMedia(media: MediaItem) {
        when (kind) {
            0 -> {
                val context = fragment.context
                if (context != null) {
                    context.openAttachment(media)
                }
            }
            else -> {
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.attachment_delete_attachment_dialog_title)
                    .setMessage(R.string.attachment_delete_attachment)
                    .setCancelable(true)
                    .setPositiveButton(R.string.attachment_delete_button, NutritionMediaRemoveListener(fragment, media))
                    .setNeutralButton(R.string.attachment_cancel_button) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }
    }

    /**
     * Kinds 0 and 2 share onMedia, which checks kind again: 0 opens the attachment and 2 asks to
     * remove it.
     */
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                onMedia(p1 as MediaItem)
            }
            2 -> {
                onMedia(p1 as MediaItem)
            }
            4 -> {
                val state = p1 as NutritionViewState
                // The when has no else branch, so a NutritionViewState other than these four
                // leaves the screen as it is.
                when (state) {
                    is NutritionLoadingState -> {
                        // Loading shows the action row and hides the content container. The added
                        // and initial states reverse this.
                        val binding = fragment.binding as FormScreenBinding
                        ViewUtils.setVisible(binding.actionRow, true)
                        ViewUtils.setVisible(binding.container, false)
                    }
                    is NutritionAddedState -> {
                        val binding = fragment.binding as FormScreenBinding
                        ViewUtils.setVisible(binding.actionRow, false)
                        ViewUtils.setVisible(binding.container, true)
                        Snackbar.make(binding.root, fragment.getString(R.string.nutrition_log_added), Snackbar.LENGTH_SHORT).show()
                    }
                    is FailureState -> {
                        fragment.showErrorDialog(state.throwable, state.fatal)
                    }
                    is InitialState -> {
                        // The old log and entries are read before they are overwritten, so the
                        // text updates and the adapter check below can compare against what was
                        // shown.
                        val oldDto = fragment.nutritionLog
                        val oldEntries = fragment.entries
                        val dto = state.nutritionLog
                        fragment.nutritionLog = dto
                        // Each upload with whether it failed: an Upload's equals leaves out its state,
                        // so a failed or retried upload would otherwise keep its old row.
                        fragment.entries = state.uploads.map { it to it.isFailed() }
                        val entries = fragment.entries
                        val menuItem = fragment.menuItem
                        // The menu item is skipped while it is still null. Otherwise it is shown
                        // only when the plan has at least one attachment.
                        menuItem?.setVisible(!state.nutritionPlan.attachments.isEmpty())
                        val binding = fragment.binding as FormScreenBinding
                        ViewUtils.setVisible(binding.actionRow, false)
                        ViewUtils.setVisible(binding.container, true)
                        // A null goal gives null text, which a TextView shows as empty.
                        binding.secretText.text = dto.goalCarbs?.toString()
                        binding.headerText.text = dto.goalProtein?.toString()
                        binding.hintText.text = dto.goalFat?.toString()
                        binding.phoneText.text = dto.goalFiber?.toString()
                        binding.errorText.text = dto.goalCalories?.toString()
                        // setTextIfChanged comes from NutritionFragment's companion, so it needs
                        // this with scope. It is given the old and the new value for each input.
                        with(NutritionFragment) {
                            binding.secretInput.setTextIfChanged(oldDto?.actualCarbs?.toString(), dto.actualCarbs?.toString())
                            binding.lastNameInput.setTextIfChanged(oldDto?.actualProtein?.toString(), dto.actualProtein?.toString())
                            binding.primaryInput.setTextIfChanged(oldDto?.actualFat?.toString(), dto.actualFat?.toString())
                            binding.phoneInput.setTextIfChanged(oldDto?.actualFiber?.toString(), dto.actualFiber?.toString())
                            binding.inputField.setTextIfChanged(oldDto?.actualCalories?.toString(), dto.actualCalories?.toString())
                            binding.firstNameInput.setTextIfChanged(oldDto?.notes, dto.notes)
                        }
                        fragment.updateCaloriesFromMacros()
                        // The button text embeds the date text. In the check that follows, a null
                        // value counts as an empty input. With actualCarbs 120 and notes null, the
                        // inputs "120" and "" keep saving off, and typing "121" turns it on.
                        binding.primaryButton.text = fragment.getString(R.string.nutrition_log_button_text, state.dateText)
                        // Saving is only possible once an input differs from the loaded log
                        binding.primaryButton.setEnabled(!(
                            binding.firstNameInput.text.toString().equals(dto.notes ?: "") &&
                            binding.secretInput.text.toString().equals(dto.actualCarbs?.toString() ?: "") &&
                            binding.lastNameInput.text.toString().equals(dto.actualProtein?.toString() ?: "") &&
                            binding.primaryInput.text.toString().equals(dto.actualFat?.toString() ?: "") &&
                            binding.phoneInput.text.toString().equals(dto.actualFiber?.toString() ?: "") &&
                            binding.inputField.text.toString().equals(dto.actualCalories?.toString() ?: "")
                        ))
                        // The prefix is joined straight onto dateText with no separator, so any
                        // space must come from the string resource.
                        binding.infoText.text = if (state.isToday) fragment.getString(R.string.nutrition_today_prefix) + state.dateText else state.dateText
                        // List equality compares element by element. The adapter is refilled only
                        // when an upload or its failed flag changed, or when the log's attachments
                        // changed.
                        if (oldEntries != entries || oldDto?.attachments != dto.attachments) {
                            fragment.foodAdapter.updateItems(dto.attachments.toAttachmentList(), state.uploads)
                        }
                        // A read-only log shows the clear button and the four icons, and disables
                        // the five numeric inputs. The notes input is not touched here.
                        val isEditable = state.isEditable
                        ViewUtils.setVisible(binding.clearButton, !isEditable)
                        ViewUtils.setVisible(binding.secretIcon, !isEditable)
                        ViewUtils.setVisible(binding.hintIcon, !isEditable)
                        ViewUtils.setVisible(binding.phoneIcon, !isEditable)
                        ViewUtils.setVisible(binding.headerIcon, !isEditable)
                        binding.inputField.setEnabled(isEditable)
                        binding.secretInput.setEnabled(isEditable)
                        binding.primaryInput.setEnabled(isEditable)
                        binding.phoneInput.setEnabled(isEditable)
                        binding.lastNameInput.setEnabled(isEditable)
                        val color = if (isEditable) {
                            ContextCompat.getColor(binding.inputField.context, R.color.purple_500)
                        } else {
                            ContextCompat.getColor(binding.inputField.context, R.color.gray_600)
                        }
                        binding.inputField.setTextColor(color)
                        binding.secretInput.setTextColor(color)
                        binding.primaryInput.setTextColor(color)
                        binding.phoneInput.setTextColor(color)
                        binding.lastNameInput.setTextColor(color)
                        // isMfpConnected switches three pairs of views, with exactly one view of
                        // each pair visible, and picks the matching subtitle.
                        val isMfpConnected = state.isMfpConnected
                        ViewUtils.setVisible(binding.secondaryButton, !isMfpConnected)
                        ViewUtils.setVisible(binding.confirmButton, isMfpConnected)
                        ViewUtils.setVisible(binding.captionText, !isMfpConnected)
                        ViewUtils.setVisible(binding.titleText, isMfpConnected)
                        ViewUtils.setVisible(binding.iconImage, !isMfpConnected)
                        ViewUtils.setVisible(binding.badgeImage, isMfpConnected)
                        binding.subtitleText.text = if (isMfpConnected) {
                            fragment.getString(R.string.nutrition_mfp_description_connected)
                        } else {
                            fragment.getString(R.string.nutrition_mfp_description_not_connected)
                        }
                    }
                }
            }
            else -> {
                // The picker delivers a Long of epoch millis, and todayInUtcMilliseconds is the
                // start of today in UTC. Picking today passes because the values are equal.
                // Tomorrow is 86,400,000 ms later, so it is dropped with no message.
                val epochMillis = p1 as Long
                val todayMillis = MaterialDatePicker.todayInUtcMilliseconds()
                // Dates after today cannot be selected
                if (epochMillis <= todayMillis) {
                    val viewModel = fragment.nutritionViewModel
                    // Converting in UTC keeps the calendar day that was picked. The date is stored
                    // before the load is launched on the background dispatcher. Because it runs in
                    // viewModelScope, the load is cancelled together with the view model.
                    viewModel.selectedDate = LocalDate(epochMillis, DateTimeZone.UTC)
                    viewModel.viewModelScope.launch(viewModel.dispatchers.background()) { viewModel.loadNutritionLog() }
                }
            }
        }
    }
}
