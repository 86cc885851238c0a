package app.review

import androidx.core.content.edit
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import org.joda.time.LocalDate

/**
 * Stores the date of this review request once the review flow ends, shown or not, so the next
 * request waits its months from here.
 */
class ReviewFlowListener(private val launcher: ReviewLauncher, private val currentDate: LocalDate) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // LocalDate.toString() is yyyy-MM-dd, the pattern the stored date is read back with.
        launcher.storeInfo.prefs.edit {
            putString("co.mellalin.login.GOOGLE_PLAY_APP_REVIEW_DATE", currentDate.toString())
        }
    }
}
