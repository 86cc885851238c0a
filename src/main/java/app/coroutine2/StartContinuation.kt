/*
 * Continuation built from a completion alone; invokeSuspend passes its result to i_2.A0, then
 * returns it unchanged.
 */
package app.coroutine2

import bi.i_2
import hn.d_2
import jn.f_2

class StartContinuation(
    completion: d_2<Any?>
) : f_2(completion) {

    public override fun invokeSuspend(result: Any?): Any? {
        i_2.A0(result)
        return result
    }
}
