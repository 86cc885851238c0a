/*
 * A suspend function that takes one CaltaDorResponseModel and returns it wrapped in a Success
 * without ever suspending. invoke builds a fresh instance through create, stores the response in
 * that instance's input, and runs invokeSuspend on it. Each call therefore works on its own copy,
 * and the object it was called on is never changed.
 */
package app.data.loaders;

import bi.i_2;
import co.mellalin.messages.data.network.model.list.CaltaDorResponseModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.result.Success;

public final class CaltaDorTransform extends SuspendLambda implements Function2 {
    public Object input;

    public CaltaDorTransform(Continuation completion) {
        // Arity 2 matches Function2: the response plus the continuation.
        super(2, completion);
    }

    @Override
    public final Continuation create(Object response, Continuation completion) {
        CaltaDorTransform transform = new CaltaDorTransform(completion);
        transform.input = response;
        return transform;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        // A response of any other type fails the cast with ClassCastException before any instance
        // is created.
        return ((CaltaDorTransform)this.create((CaltaDorResponseModel)response, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.A0(result);
        // Reads the response that create stored; the result argument is not used as the value.
        CaltaDorResponseModel response = (CaltaDorResponseModel)this.input;
        return new Success(response);
    }
}
