/*
 * Adapts a Kotlin function to a task success listener and passes each result through; both kinds
 * call it the same way.
 */
package app.core

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(private val function: (Any?) -> Any?, val kind: Int) : OnSuccessListener<Any?> {
 override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> function(result)
            else -> function(result)
        }
    }
}
