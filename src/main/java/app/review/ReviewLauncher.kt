package app.review

import android.util.Log
import androidx.fragment.app.i0_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import gj.m_2
import jj.a_2
import jj.g_2
import k4.w_2
import m8.l_2
import org.joda.time.LocalDate
import wearables.FeatureCheck
import app.auth.SessionStorage

class ReviewLauncher(val reviewManager: l_2, val storeInfo: SessionStorage, val dispatcher: FeatureCheck) {
    fun requestReview(activity: i0_2, currentDate: LocalDate) {
        val reviewManagerImpl = reviewManager.G as g_2
        val logger = g_2.c
        logger.c("requestInAppReview (%s)", reviewManagerImpl.b)
        val task: Task<Any?>
        // With no connection the request fails at once with a_2, which ReviewCompleteListener then
        // logs.
        if (reviewManagerImpl.a == null) {
            val args = arrayOfNulls<Any>(0)
            // The loggability check runs first, so the message is formatted only when the PlayCore
            // tag would print it.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", w_2.d(logger.F, "Play Store app is either not installed or not the official version", args))
            }
            task = Tasks.forException(a_2())
        } else {
            val source = TaskCompletionSource<Any?>()
            val connection = reviewManagerImpl.a
            val request = kj.g_2(reviewManagerImpl, source, source, 2)
            // source is added to connection.e and gets its completion listener while connection.f
            // is held.
            synchronized(connection.f) {
                connection.e.add(source)
                source.task.addOnCompleteListener(m_2(connection, source, 1))
            }
            synchronized(connection.f) {
                // getAndIncrement returns the previous count, so this logs only when a request was
                // already counted.
                if (connection.k.getAndIncrement() > 0) {
                    val connectionLogger = connection.b
                    val args = arrayOfNulls<Any>(0)
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", w_2.d(connectionLogger.F, "Already connected to the service.", args))
                    }
                }
            }
            // The request is posted, so task may still be pending when the listener is attached
            // below.
            connection.a().post(kj.g_2(connection, source, request, 0))
            task = source.task
        }
        // Attached in both branches, so the early failure reaches the same logging path.
        task.addOnCompleteListener(ReviewCompleteListener(this, activity, currentDate))
    }
}
