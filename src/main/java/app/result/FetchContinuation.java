/*
 * Holds a response and result for ViewUtils.fetch; invokeSuspend saves the result, sets the top
 * bit of state and calls fetch again with itself.
 */
package app.result;

import app.types.ApiResponse;
import app.view.ViewUtils;

public final class FetchContinuation extends jn.c_2 {
    public ApiResponse response;
    public Object result;
    public int state;

    protected FetchContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return ViewUtils.fetch(null, null, this);
    }
}
