/*
 * A suspend function that takes one WorkoutsResponse and returns it wrapped in a Success without
 * ever suspending. invoke builds a fresh instance through create, stores the response in that
 * instance's input, and runs invokeSuspend on it. Each call therefore works on its own copy, and
 * the object it was called on stays unchanged.
 */
package app.data.loaders;

import bi.i_2;
import co.mellalin.workouts.data.WorkoutsResponse;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.Success;

public final class WorkoutsTransform extends SuspendLambda implements Function2 {
    public Object input;

    public WorkoutsTransform(Continuation completion) {
        // Arity 2 matches Function2: the response plus the continuation.
        super(2, completion);
    }

    @Override
    public final Continuation create(Object response, Continuation completion) {
        WorkoutsTransform transform = new WorkoutsTransform(completion);
        transform.input = response;
        return transform;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        // A response of any other type fails the cast with ClassCastException before any instance
        // is created.
        return ((WorkoutsTransform)this.create((WorkoutsResponse)response, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.A0(result);
        // Reads the response that create stored; the result argument is not used as the value.
        WorkoutsResponse response = (WorkoutsResponse)this.input;
        return new Success(response);
    }
}
