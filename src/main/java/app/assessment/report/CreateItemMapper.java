package app.assessment.report;

import app.result.Success;
import co.mellalin.assessment.data.AssessmentItemRequestResponse;

/**
 * Two-argument suspend lambda that wraps the AssessmentItemRequestResponse it was created with in
 * a Success.
 */
public final class CreateItemMapper extends jn.h_2 implements qn.n_2 {
    public Object response;

    public CreateItemMapper(hn.d_2 completion) {
        super(2, completion);
    }

    @Override
    public final hn.d_2 create(Object value, hn.d_2 completion) {
        CreateItemMapper createItemMapper = new CreateItemMapper(completion);
        // The response goes on the new instance, so each call keeps its own value.
        createItemMapper.response = value;
        return createItemMapper;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Every call builds a fresh instance, so calls never share one response field.
        return ((CreateItemMapper) create((AssessmentItemRequestResponse) value, (hn.d_2) completion)).invokeSuspend(dn.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        return new Success((AssessmentItemRequestResponse) this.response);
    }
}
