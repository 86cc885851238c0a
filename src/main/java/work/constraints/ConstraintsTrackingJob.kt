/*
 * Keeps the entries of controller.a whose b returns true for spec, wraps each, combines them
 * through SwitchFlow mode 0 and collects into a k0.k0_2 built from listener and spec.
 */
package work.constraints

import kotlinx.coroutines.CoroutineScope

internal class ConstraintsTrackingJob(
    private val controller: b8.b_2,
    private val spec: m8.q_2,
    private val listener: i8.e_2,
) {
    suspend fun run(scope: CoroutineScope) {
        val activeConstraints = controller.a
            .filter { constraint -> constraint.b(spec) }
            .map { constraint -> kotlin.jvm.internal.k_2.q(j8.c_2(constraint, null)) }

        kotlin.jvm.internal.k_2.a0(SwitchFlow<Any?>(activeConstraints.toList().toTypedArray(), 0))
            .collect(k0.k0_2(4, listener, spec))
    }
}
