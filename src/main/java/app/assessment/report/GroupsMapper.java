package app.assessment.report;

import app.result.Success;
import co.mellalin.assessment.data.AssessmentGroupsResponse;

/**
 * Two-argument suspend lambda that wraps the AssessmentGroupsResponse it was created with in a
 * Success.
 */
public final class GroupsMapper extends jn.h_2 implements qn.n_2 {
    public Object response;

    public GroupsMapper(hn.d_2 completion) {
        super(2, completion);
    }

    @Override
    public final hn.d_2 create(Object value, hn.d_2 completion) {
        GroupsMapper groupsMapper = new GroupsMapper(completion);
        // The response goes on the new instance, so each call keeps its own value.
        groupsMapper.response = value;
        return groupsMapper;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Every call builds a fresh instance, so calls never share one response.
        return ((GroupsMapper) create((AssessmentGroupsResponse) value, (hn.d_2) completion)).invokeSuspend(dn.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        return new Success((AssessmentGroupsResponse) this.response);
    }
}
