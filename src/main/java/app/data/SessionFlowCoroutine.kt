package app.data

import android.util.Log
import app.coach3.FilterCoachCoroutine
import app.status.NoStatus
import app.status.Status
import app.workouts2.FilterClientsCoroutine
import kotlinx.coroutines.flow.FlowCollector

class SessionFlowCoroutine(
    val kind: Int,
) {

    // Kinds 2 and 3 filter the paged data with a predicate built from the list.
    suspend fun invokeWithList(
        data: PagedData,
        list: List<*>,
    ): Any? = when (kind) {
        2 -> kotlin.jvm.internal.j_2.k0(data, FilterCoachCoroutine(list, null))
        else -> kotlin.jvm.internal.j_2.k0(data, FilterClientsCoroutine(list, null))
    }

    /**
     * Argument names do not match use: the first is a collector for kind 1 and the last kind,
     * paged data for kinds 2 and 3.
     */
    suspend operator fun invoke(crash: Any?, error: Any?): Any? = when (kind) {
        0 -> {
            crash as ErrorEvent
            error as ErrorEvent
            // Cancels the job of the previous value and keeps the new one.
            (crash.snapshot.job as gq.h1_2).f(null)
            error
        }
        1 -> {
            // Emits the first value that is not NoStatus, or NoStatus when there is none.
            @Suppress("UNCHECKED_CAST")
            val samples = error as Array<Status?>
            // A leading null also ends up as NoStatus: firstOrNull returns that null and the
            // fallback replaces it, so [null, other] gives NoStatus.
            val value = samples.firstOrNull { it != NoStatus } ?: NoStatus
            @Suppress("UNCHECKED_CAST")
            (crash as FlowCollector<Any?>).emit(value)
        }
        2, 3 -> invokeWithList(crash as PagedData, error as List<*>)
        // Logs the read failure and emits an empty replacement value.
        else -> {
            @Suppress("UNCHECKED_CAST") val destination = crash as FlowCollector<Any?>
            Log.e("FirebaseSessionsRepo", "Error reading stored session data.", error as Throwable)
            destination.emit(j4.a_2(true))
        }
    }
}
