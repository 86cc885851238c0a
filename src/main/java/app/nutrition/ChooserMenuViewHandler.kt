package app.nutrition

import app.attachments.AttachmentRepository
import app.chooser.ChooserSelection
import co.mellalin.client.ui.chooser.SharedChooserViewState
import co.mellalin.client.ui.nutrition.NutritionFragment
import io.sentry.r1_2

/**
 * Each chosen URI is passed on with the current log. If no log is loaded, the first URI throws
 * IllegalStateException, while an empty selection does not. Other view states are ignored.
 */
class ChooserMenuViewHandler(
    private val receiver: NutritionFragment,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        val viewState = result as SharedChooserViewState
        when (viewState) {
            is ChooserSelection -> {
                viewState.fileUris.forEach { uri ->
                    r1_2.F(receiver.requireContext(), receiver.statsViewModelLazy.value as AttachmentRepository, uri, receiver.nutritionLog ?: throw IllegalStateException())
                }
            }
            else -> {}
        }
    }
}
