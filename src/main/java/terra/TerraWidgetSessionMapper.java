/*
 * A two-argument suspend lambda that wraps the response model it receives in a Success without
 * suspending. create stores the first argument on a fresh instance bound to the new continuation.
 * invoke casts that argument to TerraWidgetSessionResponseModel and runs the body at once, so an
 * argument of the wrong type fails there with ClassCastException.
 */
package terra;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.result.Success;

import co.mellalin.wearables.data.network.model.TerraWidgetSessionResponseModel;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@SuppressWarnings("unchecked")
public final class TerraWidgetSessionMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public TerraWidgetSessionMapper(Continuation value) {
        super(2, value);
    }

    @Override
    public final Continuation create(Object part, Continuation context) {
        TerraWidgetSessionMapper mapper = new TerraWidgetSessionMapper((Continuation) context);
        // invokeSuspend reads the model from this field, not from its parameter, so it must be set
        // here.
        mapper.response = part;
        return mapper;
    }

    @Override
    public final Object invoke(Object part, Object clock) {
        return ((TerraWidgetSessionMapper) create((TerraWidgetSessionResponseModel) part, (Continuation) clock)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object part) {
        CoroutineSingletons coroutine2 = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed resume value is rethrown instead of producing a Success.
        ResultKt.throwOnFailure(part);
        TerraWidgetSessionResponseModel wearable = (TerraWidgetSessionResponseModel) response;
        return new Success(wearable);
    }
}
