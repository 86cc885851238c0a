/*
 * Suspend lambda applied to each TimerState. invoke builds a fresh copy that holds that state in
 * L$0 and runs it at once. Running launches, in the service's lifecycle scope, a coroutine that
 * invokes TimerNotificationFlow for the service and the captured state. invoke then returns Unit
 * without waiting for that coroutine.
 */
package app.timer;

import app.coroutine2.CoroutineSingletons;

import co.mellalin.client.timernotification.TimerForegroundService;

import app.ui.timer.TimerState;

import results.ResultKt;

import common.Unit;

import scope.LifecycleScopeKt;

import coroutines.Continuation;

import coroutines.impl.SuspendLambda;

import functions.Function2;

public final class TimerCollectCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final TimerForegroundService service;

    public TimerCollectCoroutine(TimerForegroundService timerForegroundService, Continuation continuation) {
        super(2, continuation);
        this.service = timerForegroundService;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        TimerCollectCoroutine timerCollectCoroutine = new TimerCollectCoroutine(this.service, completion);
        timerCollectCoroutine.L$0 = obj;
        return timerCollectCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per call keeps each state in its own L$0, so back-to-back states do not
        // overwrite each other.
        TimerCollectCoroutine timerCollectCoroutine = (TimerCollectCoroutine) create((TimerState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        timerCollectCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure result, the failure is rethrown here before
        // any launch happens.
        ResultKt.throwOnFailure(obj);
        TimerForegroundService this$0 = this.service;
        LifecycleScopeKt.lifecycleScope(this$0).launch((scope, continuation) -> new TimerNotificationFlow(this$0, (TimerState) this.L$0).invoke((Continuation) continuation));
        return Unit.INSTANCE;
    }
}
