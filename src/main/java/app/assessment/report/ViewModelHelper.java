/*
 * Coroutine exception handler that passes every uncaught throwable from coroutines whose context
 * holds it to the owning BaseViewModel's handleError.
 */
package app.assessment.report;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import viewmodel.BaseViewModel;

/**
 * Routes an uncaught Throwable to its owner's handleError.
 */
public final class ViewModelHelper extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final BaseViewModel owner;

    public ViewModelHelper(BaseViewModel baseViewModel) {
        // Registering under the standard key means that, when contexts are combined, this replaces
        // any other exception handler already present.
        super(CoroutineExceptionHandler.Key);
        this.owner = baseViewModel;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        this.owner.handleError(throwable);
    }
}
