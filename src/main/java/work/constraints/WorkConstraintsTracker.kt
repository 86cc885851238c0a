package work.constraints

import ao.t1_2
import d8.w_2
import gq.k1_2
import gq.y0_2

internal object WorkConstraintsTracker {
    private val TAG: String = w_2.f("WorkConstraintsTracker")
    /**
     * Tracks the constraints for work encapsulated in [spec], and returns the result
     * asynchronously via [listener].
     *
     * @param controller The tracker whose constraint controllers are checked against [spec].
     * @param spec The unit of work whose constraints / restrictions may need to be
     *                               tracked.
     * @param dispatcher The [y0_2] to run the work on
     * @param listener The listener to which the result is delivered
     * @return The [k1_2] which is tracking the constraints for the work
     */
    @JvmStatic
    fun trackConstraints(
        controller: b8.b_2,
        spec: m8.q_2,
        dispatcher: y0_2,
        listener: i8.e_2
    ): k1_2 {
        // The same job is passed with the dispatcher when building the scope and is the return
        // value, so callers keep this handle.
        val job = com.bumptech.glide.d_2.f()
        t1_2.L(
            l3.h_2.b(rj.b_2.m1(dispatcher, job)),
            null,
            null,
            {
                val trackingWork = ConstraintsTrackingJob(
                    controller = controller,
                    spec = spec,
                    listener = listener,
                )
                // Receives the launched coroutine's own scope, so tracking runs on the given
                // dispatcher.
                trackingWork.run(this)
            },
            3,
        )
        return job
    }
}
