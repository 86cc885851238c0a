package viewmodel

import hn.h_2
import kotlin.jvm.internal.Lambda
import qn.a_2

/**
 * A zero-argument supplier. Index 0 picks the primary source, 1 the secondary, and any other value
 * the fallback.
 */
private class ScopeFlowSupplier(
    private val viewModel: BaseViewModel,
    private val sourceIndex: Int
    ) : Lambda<h_2>(0), a_2<h_2> {

    fun resolveFlow(): h_2 {
        return when (sourceIndex) {
            0 -> viewModel.baseContextProvider.primarySource().e0(viewModel.sessionHelper)
            1 -> viewModel.baseContextProvider.secondarySource().e0(viewModel.sessionHelper)
            else -> viewModel.baseContextProvider.fallbackSource().e0(viewModel.sessionHelper)
        }
    }

    /**
     * Each call resolves the flow again; nothing is cached.
     */
    override fun invoke(): h_2 {
        return resolveFlow()
    }
}
