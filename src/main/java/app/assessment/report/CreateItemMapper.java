/*
 * Suspending two-argument function that wraps an AssessmentItemRequestResponse from item creation
 * in a Success result. invoke makes a new instance through create, which stores the argument in
 * response, and runs invokeSuspend on it, so nothing is shared between calls.
 */
package app.assessment.report;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.result.Success;
import co.mellalin.assessment.data.AssessmentItemRequestResponse;

public final class CreateItemMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public CreateItemMapper(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CreateItemMapper createItemMapper = new CreateItemMapper(completion);
        createItemMapper.response = value;
        return createItemMapper;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A value of any other type fails the cast with a ClassCastException before create is
        // reached.
        return ((CreateItemMapper) create((AssessmentItemRequestResponse) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume value; otherwise the body completes without suspending and
        // returns the Success directly.
        ResultKt.throwOnFailure(result);
        return new Success((AssessmentItemRequestResponse) this.response);
    }
}
