package app.nutrition

import app.attachments.AttachmentRepository
import app.nutrition2.InitialState
import co.mellalin.client.ui.nutrition.NutritionFragment
import co.mellalin.upload.Upload
import common.UploadChoiceDialog
import io.sentry.r1_2

/**
 * Kind 1 attaches the upload to the loaded log, and every other kind removes it from the session.
 * It always acts on the upload captured at construction.
 */
class NutritionUploadCallback(
    private val fragment: NutritionFragment,
    private val upload: Upload,
    private val kind: Int,
) : (Any?) -> Unit {

    private fun onUpload(clicked: Upload) {
        when (kind) {
            0 -> {
                fragment.nutritionViewModel.session.remove(upload)
            }
            1 -> {
                // Attaching happens only when the current state is InitialState with a log.
                // Otherwise the tap does nothing.
                val state = fragment.nutritionViewModel.viewState.value as? InitialState
                val dto = state?.nutritionLog
                if (dto != null) {
                    r1_2.G(fragment.requireContext(), fragment.statsViewModelLazy.value as AttachmentRepository, upload, dto)
                }
            }
            else -> {
                fragment.nutritionViewModel.session.remove(upload)
            }
        }
    }

    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                onUpload(p1 as Upload)
            }
            1 -> {
                onUpload(p1 as Upload)
            }
            else -> {
                onUpload(p1 as Upload)
            }
        }
    }
}

/**
 * A tap on a pending upload of the log (NutritionCallback's kinds 1 and 3, moved here). Only kind 1
 * offers attach as well as remove, and every other kind offers remove only. NutritionUploadCallback
 * kind 1 attaches, while kinds 0 and 2 both remove.
 */
fun onUpload(fragment: NutritionFragment, kind: Int, upload: Upload) {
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
