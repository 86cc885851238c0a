package terra;

import app.coroutine2.CoroutineSingletons;

import app.result.Failure;

import app.result.UnknownError;

import bi.ResultKt;

import dn.Unit;

import hn.Continuation2;

import jn.SuspendLambda;

import qn.Function2;

@SuppressWarnings("unchecked")
public final class ErrorResultMapper extends SuspendLambda implements Function2 {
    public final int statusCode;

    public ErrorResultMapper(int code, Continuation2 value) {
        super(2, value);
        this.statusCode = code;
    }

    @Override
    public final Continuation2<Unit> create(Object part, Continuation2<?> context) {
        // Only statusCode carries over to the new instance; the Unit argument is dropped.
        return new ErrorResultMapper(statusCode, (Continuation2) context);
    }

    @Override
    public final Object invoke(Object part, Object clock) {
        return ((ErrorResultMapper) create((Unit) part, (Continuation2) clock)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object part) {
        CoroutineSingletons coroutine2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure.
        ResultKt.throwOnFailure(part);
        UnknownError error = new UnknownError(statusCode, null, 6);
        return new Failure(error);
    }
}
