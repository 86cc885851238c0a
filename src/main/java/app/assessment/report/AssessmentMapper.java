package app.assessment.report;

import app.result.Success;
import co.mellalin.assessment.data.AssessmentResponse;

/**
 * Two-argument suspend lambda that wraps the AssessmentResponse it was created with in a Success.
 */
public final class AssessmentMapper extends jn.h_2 implements qn.n_2 {
    public Object response;

    public AssessmentMapper(hn.d_2 completion) {
        super(2, completion);
    }

    @Override
    public final hn.d_2 create(Object value, hn.d_2 completion) {
        AssessmentMapper assessmentMapper = new AssessmentMapper(completion);
        // The response goes on the new instance, so each call keeps its own value.
        assessmentMapper.response = value;
        return assessmentMapper;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Every call builds a fresh instance, so calls never share one response field.
        return ((AssessmentMapper) create((AssessmentResponse) value, (hn.d_2) completion)).invokeSuspend(dn.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        return new Success((AssessmentResponse) this.response);
    }
}
