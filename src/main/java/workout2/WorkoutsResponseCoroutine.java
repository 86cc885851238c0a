package workout2;

import app.result.Success;
import co.mellalin.workouts.data.WorkoutsResponse;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A two-argument suspend lambda that takes a WorkoutsResponse and returns it unchanged inside
 * Success, with no cache updates. create attaches the argument to a fresh instance, and invoke
 * builds that instance and runs the body immediately without suspending.
 */
public final class WorkoutsResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public WorkoutsResponseCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per call keeps concurrent starts from sharing the response field.
        WorkoutsResponseCoroutine workoutsResponseCoroutine = new WorkoutsResponseCoroutine((Continuation) continuation);
        workoutsResponseCoroutine.response = obj;
        return workoutsResponseCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // A first argument of any other type fails this cast with ClassCastException.
        return ((WorkoutsResponseCoroutine) create((WorkoutsResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failure result. invoke passes Unit, so on that path the response is
        // always wrapped.
        ResultKt.throwOnFailure(obj);
        return new Success((WorkoutsResponse) this.response);
    }
}
