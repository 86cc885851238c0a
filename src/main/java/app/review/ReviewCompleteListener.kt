package app.review

import android.content.Intent
import android.os.Handler
import androidx.fragment.app.f_2
import androidx.fragment.app.i0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import jj.a_2
import jj.d_2
import jj.e_2
import org.joda.time.LocalDate
import ys.Logging

class ReviewCompleteListener(private val launcher: ReviewLauncher, private val activity: i0_2, private val currentDate: LocalDate) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val manager = launcher.reviewManager
        if (task.isSuccessful) {
            val reviewInfo = task.result as d_2
            // When reviewInfo.G is set, no activity is started and the flow completes immediately
            // with null.
            val flow: Task<Any?> = if (reviewInfo.G) {
                Tasks.forResult(null)
            } else {
                val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", reviewInfo.F)
                intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                // The task of source becomes the flow result once the result receiver completes
                // it.
                val source = TaskCompletionSource<Any?>()
                intent.putExtra("result_receiver", e_2(manager.H as Handler, source))
                activity.startActivity(intent)
                source.task
            }
            // Both branches end in the same completion listener.
            flow.addOnCompleteListener(f_2(0, launcher, currentDate))
        } else {
            // Failures are expected to be a_2, as ReviewLauncher creates them; the cast throws for
            // any other exception type.
            Logging.error(
                    task.exception,
                    "Error launching the Google play in-app review flow. \nErrorCode: ${(task.exception as a_2).a()} \nErrorMessage: ${task.exception?.message ?: ""}"
            )
        }
    }
}
