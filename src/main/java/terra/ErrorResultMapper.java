/*
 * A two-argument suspend lambda that ignores its input and completes at once. It returns a Failure
 * wrapping an UnknownError, built from the status code captured at construction and a fixed
 * message. create copies the code into a fresh instance bound to the new continuation, and invoke
 * runs that instance immediately.
 */
package terra;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.result.Failure;

import app.result.UnknownError;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@SuppressWarnings("unchecked")
public final class ErrorResultMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int statusCode;

    public ErrorResultMapper(int code, Continuation value) {
        super(2, value);
        this.statusCode = code;
    }

    @Override
    public final Continuation create(Object part, Continuation context) {
        return new ErrorResultMapper(statusCode, (Continuation) context);
    }

    @Override
    public final Object invoke(Object part, Object clock) {
        return ((ErrorResultMapper) create((Unit) part, (Continuation) clock)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object part) {
        CoroutineSingletons coroutine2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here before any error object is built.
        ResultKt.throwOnFailure(part);
        UnknownError error = new UnknownError(statusCode, "Unknown error occurred", null);
        return new Failure(error);
    }
}
