/*
 * Handles the dialog's confirm button: it finds the shown log's attachment that matches the chosen
 * media and removes it through the view model in the background, with the loading state shown
 * meanwhile. A missing log or unmatched media posts a FailureState instead, and the dialog closes
 * in every case.
 */
package app.nutrition

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.attachment.MediaItem
import app.nutrition2.FailureState
import app.nutrition2.NutritionLoadingState
import co.mellalin.client.ui.nutrition.NutritionFragment
import co.mellalin.upload.AttachmentDto
import kotlinx.coroutines.launch

/**
 * The confirmed removal of a food photo or video from the shown log (DialogActionClickListener
 * kind 9).
 */
class NutritionMediaRemoveListener(
    private val f: NutritionFragment,
    private val userMedia: MediaItem,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        val vm = f.nutritionViewModel
        val log = vm.nutritionLog
        val state = vm.state

        if (log == null) {
            state.postValue(FailureState(IllegalStateException("Can't remove media from null nutrition log"), false))
        } else {
            var attachment: AttachmentDto? = null

            // The first attachment whose url the media matches is removed; any later matches are
            // left.
            for (item in log.attachments) {
                if (userMedia.matches(item.attachmentUrl)) {
                    attachment = item
                    break
                }
            }

            if (attachment == null) {
                state.postValue(FailureState(IllegalStateException("Can't find attachment to remove"), false))
            } else {
                // Loading shows until removeAttachment reloads the log or posts a failure.
                state.postValue(NutritionLoadingState)

                log.let {
                    vm.viewModelScope.launch(vm.dispatchers.background()) { vm.removeAttachment(it, attachment) }
                }
            }
        }

        di.dismiss()
    }
}
