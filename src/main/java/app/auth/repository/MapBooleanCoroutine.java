/*
 * Suspend lambda that wraps a Boolean in a Success. invoke builds a fresh copy through create,
 * with the boolean held in value, then runs that copy's invokeSuspend at once and returns what it
 * gives. For example, invoke(true, k) returns a Success holding true.
 */
package app.auth.repository;

import app.result.Success;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MapBooleanCoroutine extends SuspendLambda implements Function2 {
    public boolean value;

    public MapBooleanCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MapBooleanCoroutine coroutine = new MapBooleanCoroutine(completion);
        // The cast unboxes into a primitive boolean field, so a null argument throws
        // NullPointerException here.
        coroutine.value = (Boolean) value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object flag, Object completion) {
        boolean booleanValue = (Boolean) flag;
        Continuation continuation = (Continuation) completion;
        return ((MapBooleanCoroutine) this.create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        boolean enabled = this.value;
        return new Success(enabled);
    }
}
