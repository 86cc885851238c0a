/*
 * Wraps an AssessmentResponse in Success from inside a two-parameter Kotlin suspend lambda. invoke
 * makes a fresh copy through create, which stores the argument in response, and then runs
 * invokeSuspend on that copy. The body never suspends and returns at once.
 */
package app.lannotia;

import app.result.Success;
import co.mellalin.assessment.data.AssessmentResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AssessmentResponseMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public AssessmentResponseMapper(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AssessmentResponseMapper assessmentResponseMapper = new AssessmentResponseMapper(continuation);
        assessmentResponseMapper.response = obj;
        return assessmentResponseMapper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets a new instance, so responses are not shared between calls. An argument
        // that is not an AssessmentResponse throws ClassCastException, while null passes the cast
        // and is wrapped as is.
        return ((AssessmentResponseMapper) create((AssessmentResponse) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when obj is a failed Kotlin Result; invoke always passes Unit here.
        ResultKt.throwOnFailure(obj);
        return new Success((AssessmentResponse) this.response);
    }
}
