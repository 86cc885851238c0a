/*
 * Suspend lambda that wraps an AndroidConfigResponse in a Success. invoke builds a fresh copy
 * through create, holding the response in value, then runs that copy's invokeSuspend at once and
 * returns its result, so each call returns Success of the response it received.
 */
package app.auth.repository;

import app.result.Success;

import co.mellalin.login.user.AndroidConfigResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MapConfigCoroutine extends SuspendLambda implements Function2 {
    public Object value;

    public MapConfigCoroutine(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MapConfigCoroutine coroutine = new MapConfigCoroutine(completion);
        coroutine.value = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object response, Object completion) {
        // The cast throws ClassCastException for any argument that is not an
        // AndroidConfigResponse, while a null argument passes through into value.
        return ((MapConfigCoroutine) this.create((AndroidConfigResponse) response, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        AndroidConfigResponse response = (AndroidConfigResponse) this.value;
        return new Success(response);
    }
}
