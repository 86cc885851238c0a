/*
 * Builds, by mode, either the detail adapter wired to the entry-click and graph-click callbacks,
 * or a Koin parameter set holding the fragment's assessment id.
 */
package app.callback

import co.mellalin.client.ui.metrics.detail.MetricDetailFragment
import org.koin.core.parameter.parametersOf

// mode 0: creates the adapter, otherwise: parameters holding the assessment id
class MetricDetailProvider(
    val fragment: MetricDetailFragment,
    val mode: Int,
) : (() -> Any) {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val context = fragment.requireContext()
                MetricDetailAdapter(
                    context,
                    MetricDetailCallback(fragment, 0),
                    MetricDetailCallback(fragment, 1)
                )
            }
            else -> parametersOf(fragment.args.value.assessmentId)
        }
    }
}
