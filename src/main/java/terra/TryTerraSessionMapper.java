package terra;

import app.coroutine2.CoroutineSingletons;

import app.result.Success;

import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionResponseModel;

import bi.ResultKt;

import dn.Unit;

import hn.Continuation2;

import jn.SuspendLambda;

import qn.Function2;

@SuppressWarnings("unchecked")
public final class TryTerraSessionMapper extends SuspendLambda implements Function2 {
    public Object response;

    public TryTerraSessionMapper(Continuation2 value) {
        super(2, value);
    }

    @Override
    public final Continuation2<Unit> create(Object part, Continuation2<?> context) {
        TryTerraSessionMapper mapper = new TryTerraSessionMapper((Continuation2) context);
        // Each call gets a fresh instance holding its own response.
        mapper.response = part;
        return mapper;
    }

    @Override
    public final Object invoke(Object part, Object clock) {
        // Runs the body at once with Unit. The body never suspends, so the Success is returned
        // directly.
        return ((TryTerraSessionMapper) create((TryTerraWidgetSessionResponseModel) part, (Continuation2) clock)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object part) {
        CoroutineSingletons coroutine2 = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the resume value is a failure, before any mapping happens.
        ResultKt.throwOnFailure(part);
        TryTerraWidgetSessionResponseModel wearable = (TryTerraWidgetSessionResponseModel) response;
        return new Success(wearable);
    }
}
