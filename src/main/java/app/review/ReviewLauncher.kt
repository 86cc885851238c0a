package app.review

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.gms.tasks.Task
import org.joda.time.LocalDate
import wearables.FeatureCheck
import app.auth.SessionStorage

class ReviewLauncher(val reviewManager: ReviewManager, val storeInfo: SessionStorage, val dispatcher: FeatureCheck) {
    fun requestReview(activity: FragmentActivity, currentDate: LocalDate) {
        // Without the Play Store the request fails, which ReviewCompleteListener then logs.
        val task: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // Attached in both outcomes, so a failure reaches the same logging path.
        task.addOnCompleteListener(ReviewCompleteListener(this, activity, currentDate))
    }
}
