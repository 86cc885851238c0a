/*
 * Supplies a view model's coroutine context on demand. It picks a source by sourceIndex and adds
 * sessionHelper to it. Index 0 selects the primary source, 1 the secondary, and any other value
 * the fallback.
 */
package viewmodel

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal class ScopeFlowSupplier(
    private val viewModel: BaseViewModel,
    private val sourceIndex: Int
    ) : Lambda<CoroutineContext>(0), () -> CoroutineContext {

    fun resolveFlow(): CoroutineContext {
        return when (sourceIndex) {
            0 -> viewModel.stateSource.primarySource().plus(viewModel.sessionHelper)
            1 -> viewModel.stateSource.secondarySource().plus(viewModel.sessionHelper)
            else -> viewModel.stateSource.fallbackSource().plus(viewModel.sessionHelper)
        }
    }

    /**
     * Calling the object as a function gives the same result as resolveFlow.
     */
    override fun invoke(): CoroutineContext {
        return resolveFlow()
    }
}
