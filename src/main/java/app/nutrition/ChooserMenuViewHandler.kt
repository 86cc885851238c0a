package app.nutrition

import app.attachments.AttachmentRepository
import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewStateEmpty
import co.mellalin.client.ui.nutrition.NutritionFragment
import co.mellalin.client.upload.AttachmentUploadService

/**
 * Each chosen URI is passed on with the current log. If no log is loaded, the first URI throws
 * IllegalStateException, while an empty selection does not. Other view states are ignored. A
 * selection is taken once: the activity's chooser goes back to empty.
 */
class ChooserMenuViewHandler(
    private val receiver: NutritionFragment,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val viewState = result as AttachmentResult
        when (viewState) {
            is ChooserSelection -> {
                viewState.fileUris.forEach { uri ->
                    AttachmentUploadService.uploadFileFromUri(receiver.requireContext(), receiver.statsViewModelLazy.value as AttachmentRepository, uri, receiver.nutritionLog ?: throw IllegalStateException())
                }
                receiver.sharedViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
            }
            else -> {}
        }
    }
}
