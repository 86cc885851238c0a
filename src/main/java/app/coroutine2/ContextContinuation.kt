/*
 * Continuation given an explicit context; invokeSuspend passes its result to i_2.A0, then returns
 * that same value unchanged.
 */
package app.coroutine2

import bi.i_2
import hn.d_2
import hn.h_2
import jn.c_2

class ContextContinuation(
    completion: d_2<Any?>,
    context: h_2
) : c_2(completion, context) {

    public override fun invokeSuspend(result: Any?): Any? {
        i_2.A0(result)
        return result
    }

}
