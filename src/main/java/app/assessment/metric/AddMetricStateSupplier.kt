/*
 * Supplies a value chosen by type: type 0 gives Koin parameters holding the assessment ID. Any
 * other type returns true only when the state is not loading and has an existing item.
 */
package app.assessment.metric

import co.mellalin.client.ui.metrics.AddMetricFragment
import org.koin.core.parameter.parametersOf

class AddMetricStateSupplier(
    val fragment: AddMetricFragment,
    val type: Int,
) : Function0<Any> {
    override fun invoke() =
        when (type) {
            0 -> parametersOf(fragment.state().assessmentId)
            else -> !fragment.state().isLoading && fragment.state().existingItem != null
        }
}
