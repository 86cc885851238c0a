/*
 * Holds the state for one assessment id: the repository, a state holder whose first value is
 * InitialState, a uiState derived from that holder, and coroutine contexts from StateHelper that
 * carry ErrorHandler. ErrorHandler turns any uncaught throwable in those contexts into an
 * ErrorState placed in the same state holder.
 */
package app.assessment.report;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.e2_2;
import app.data.ModuleLambda;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import sources.StateSource;

public final class JsonKind extends e2_2 {
    public final long assessmentId;
    public final AssessmentRepository repository;
    public final d1_2 state;
    public final b1_2 uiState;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor passes it to StateHelper.
     */
    public final ErrorHandler exceptionHandler = new ErrorHandler(this);
    public final StateHelper contexts;

    public JsonKind(long assessmentId, AssessmentRepository repository, StateSource stateSource) {
        this.assessmentId = assessmentId;
        this.repository = repository;
        // Adds exceptionHandler to each context.
        this.contexts = new StateHelper(stateSource, this.exceptionHandler);
        // Must be created before uiState, which is derived from this same object.
        d1_2 stateData = new d1_2(InitialState.instance);
        this.state = stateData;
        this.uiState = fk.k1_2.O0(stateData, ModuleLambda.messageViewModelFactory);
    }

    /**
     * Pushes an uncaught Throwable into the owner's state as an ErrorState.
     */
    public static final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public final JsonKind owner;

        public ErrorHandler(JsonKind jsonKind) {
            super(CoroutineExceptionHandler.Key);
            this.owner = jsonKind;
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable throwable) {
            this.owner.state.k(new ErrorState(throwable));
        }
    }
}
