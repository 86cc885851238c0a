package app.assessment.report

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import sources.StateSource

/**
 * Like viewmodel.ScopeFlowSupplier for a source and handler given directly: index 0 picks the
 * primary source, 1 the secondary, and any other value the fallback, each plus the handler.
 */
class SourceSupplier(
    private val stateSource: StateSource,
    private val handler: CoroutineExceptionHandler,
    private val sourceIndex: Int
) : () -> CoroutineContext {

    override fun invoke(): CoroutineContext = when (sourceIndex) {
        0 -> stateSource.primarySource().plus(handler)
        1 -> stateSource.secondarySource().plus(handler)
        else -> stateSource.fallbackSource().plus(handler)
    }
}
