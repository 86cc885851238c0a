package app.assessment.report;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.e2_2;
import app.data.ModuleLambda;
import sources.StateSource;

public final class JsonKind extends e2_2 {
    public final long assessmentId;
    public final AssessmentRepository repository;
    public final d1_2 state;
    public final b1_2 uiState;
    /**
     * Receives this before the constructor body runs, while state is still null; the handler reads
     * state only when an error arrives.
     */
    public final ViewModelHelper exceptionHandler = new ViewModelHelper(this);
    public final StateHelper contexts;

    public JsonKind(long assessmentId, AssessmentRepository repository, StateSource stateSource) {
        this.assessmentId = assessmentId;
        this.repository = repository;
        // Gets this before state is assigned.
        this.contexts = new StateHelper(stateSource, this);
        d1_2 stateData = new d1_2(InitialState.instance);
        this.state = stateData;
        // Derived from stateData, so it starts at InitialState.
        this.uiState = fk.k1_2.O0(stateData, ModuleLambda.messageViewModelFactory);
    }
}
