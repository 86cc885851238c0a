/*
 * Suspending two-argument function that wraps an AssessmentGroupsResponse in a Success result.
 * Each invoke goes through create, which makes a new instance holding the argument in response,
 * and then runs invokeSuspend on that instance.
 */
package app.assessment.report;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.result.Success;
import co.mellalin.assessment.data.AssessmentGroupsResponse;

public final class GroupsMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object response;

    public GroupsMapper(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        GroupsMapper groupsMapper = new GroupsMapper(completion);
        groupsMapper.response = value;
        return groupsMapper;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Anything other than an AssessmentGroupsResponse fails this cast with a
        // ClassCastException.
        return ((GroupsMapper) create((AssessmentGroupsResponse) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume value; the body does not suspend, so the Success is returned
        // right away.
        ResultKt.throwOnFailure(result);
        return new Success((AssessmentGroupsResponse) this.response);
    }
}
