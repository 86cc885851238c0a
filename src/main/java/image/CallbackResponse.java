/*
 * Bridges a callback-style call to a coroutine continuation. A response resumes the continuation
 * with the result. A failure resumes it with a failure result wrapping the IOException. Invoking
 * the object as a function cancels the call.
 */
package image;

import bi.ResultKt;

import dn.Unit;

import dr.k_2;
import dr.l_2;
import dr.r0_2;

import gq.CancellableContinuation;
import gq.Continuation2;

import hr.j_2;

import qn.Function1;

import java.io.IOException;

public final class CallbackResponse implements l_2, Function1 {
    public final k_2 call;
    public final Continuation2 continuation;

    public CallbackResponse(k_2 value, CancellableContinuation continuation) {
        this.call = value;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object failed) {
        // The throwable is not used. Any error thrown by cancel is swallowed, so this function
        // always returns Unit.
        Throwable throwable = (Throwable) failed;
        try {
            ((j_2) call).cancel();
        } catch (Throwable ignored) {
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onFailure(k_2 element, IOException incomplete) {
        // The failure is delivered only while the call's U flag is false. Otherwise the
        // continuation is not resumed here.
        boolean flag = ((j_2) element).U;
        if (!flag) {
            continuation.resumeWith(ResultKt.createFailure(incomplete));
        }
    }

    @Override
    public final void onResponse(k_2 response, r0_2 result) {
        continuation.resumeWith(result);
    }
}
