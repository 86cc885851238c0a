/*
 * Suspending two-argument function that wraps an AssessmentResponse in a Success result. invoke
 * builds a fresh instance through create, which stores the argument in response, then runs
 * invokeSuspend on that instance, so each call works on its own copy rather than on shared state.
 */
package app.assessment.report;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.result.Success;
import co.mellalin.assessment.data.AssessmentResponse;

public final class AssessmentMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public AssessmentMapper(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AssessmentMapper assessmentMapper = new AssessmentMapper(completion);
        assessmentMapper.response = value;
        return assessmentMapper;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value that is not an AssessmentResponse fails this cast with a ClassCastException
        // before create runs.
        return ((AssessmentMapper) create((AssessmentResponse) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value it was resumed with is a failure; the body never suspends, so the
        // Success is returned at once.
        ResultKt.throwOnFailure(result);
        return new Success((AssessmentResponse) this.response);
    }
}
