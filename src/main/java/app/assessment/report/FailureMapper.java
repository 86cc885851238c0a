/*
 * Suspending two-argument function that ignores its Unit argument and always yields a Failure
 * holding an UnknownError built from status and a fixed message. create copies status into each
 * new instance, and invoke runs that instance at once.
 */
package app.assessment.report;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.result.Failure;
import app.result.UnknownError;

public final class FailureMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int status;

    public FailureMapper(int status, Continuation completion) {
        super(2, completion);
        this.status = status;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is dropped; status is the only state carried to the new instance.
        return new FailureMapper(this.status, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Any argument that is not Unit fails this cast with a ClassCastException.
        return ((FailureMapper) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return new Failure(new UnknownError(this.status, "Unknown error occurred", null));
    }
}
