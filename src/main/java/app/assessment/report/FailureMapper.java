package app.assessment.report;

import app.result.Failure;
import app.result.UnknownError;

/**
 * Ignores its input and always yields a Failure carrying the status it was built with.
 */
public final class FailureMapper extends jn.h_2 implements qn.n_2 {
    public final int status;

    public FailureMapper(int status, hn.d_2 completion) {
        super(2, completion);
        this.status = status;
    }

    @Override
    public final hn.d_2 create(Object value, hn.d_2 completion) {
        // Drops value; only status carries over to the new instance.
        return new FailureMapper(this.status, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((FailureMapper) create((dn.z_2) value, (hn.d_2) completion)).invokeSuspend(dn.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        bi.i_2.A0(result);
        return new Failure(new UnknownError(this.status, null, 6));
    }
}
