package app.review

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import org.joda.time.LocalDate
import app.logging.Logging

class ReviewCompleteListener(private val launcher: ReviewLauncher, private val activity: FragmentActivity, private val currentDate: LocalDate) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        val manager = launcher.reviewManager
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // The flow ends in the same completion listener whether or not the dialog was shown.
            manager.launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener(ReviewFlowListener(launcher, currentDate))
        } else {
            // Failures are expected to be ReviewException, as requestReviewFlow creates them; the
            // cast throws for any other exception type.
            Logging.error(
                    task.exception,
                    "Error launching the Google play in-app review flow. \nErrorCode: ${(task.exception as ReviewException).errorCode} \nErrorMessage: ${task.exception?.message ?: ""}"
            )
        }
    }
}
