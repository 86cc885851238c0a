package app.ui.listeners

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import co.mellalin.client.MellaLinApp
import co.mellalin.client.ui.account.AccountCoachFragment
import co.mellalin.client.ui.login.LoginActivity
import co.mellalin.client.ui.metrics.AddMetricFragment
import co.mellalin.client.ui.metrics.detail.MetricDetailFragment
import co.mellalin.client.ui.metrics.overview.MetricsOverviewFragment
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.upload.AttachmentDto
import com.jakewharton.processphoenix.PhoenixActivity
import com.pusher.pushnotifications.PushNotifications
import app.support.navControllerOf
import app.attachment.MediaItem
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.launch
import app.core.Environment
import app.assessment.report.Failure
import app.assessment.report.MetricDetailState
import app.assessment.report.MetricFailure
import app.workout2.WorkoutErrorResult

/**
 * first and second are cast according to kind, so a kind paired with the wrong argument types
 * throws ClassCastException when the button is clicked. Any kind other than 0 to 9 reaches the
 * else branch.
 */
class DialogActionClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {

        when (kind) {

            0 ->{
                val context = first as Context
                val item = second as AttachmentDto
                // Every occurrence of the first host string is replaced by the second. A url
                // without it passes through unchanged.
                k_2.K1(context, item.attachmentUrl.replace(oldValue = "uploads-data.storage.example",
                    newValue = "media-cdn.example"))
                di.dismiss()
            }

            1 ->{
                val f = first as AccountCoachFragment
                val sysInfo = second as String

                // A null context counts as a failed copy, so the failure message is chosen.
                val success = f.context?.let { k_2.R(it, sysInfo) } == true

                @StringRes val messageRes = if (success) {
                    co.mellalin.client.R.string.system_info_copied_text
                } else {
                    co.mellalin.client.R.string.system_info_failed_to_copy
                }

                Toast.makeText(f.context, messageRes, Toast.LENGTH_LONG).show()

                di.dismiss()
            }

            // Kind 2, copying the client's system info, is in app.account.coach.SystemInfoClickListener.

            // Kind 3, the height picked in the edit profile screen, is profile.HeightPickedListener.

            // Kind 4, applying the environment picked at login, is EnvironmentSelectListener.

            5 ->{
                val error = first as MetricFailure
                val f = second as AddMetricFragment

                // Only a fatal failure leaves the screen. A non-fatal one just closes the dialog.
                if (error.fatal) {
                    navControllerOf(f).navigateUp()
                }

                di.dismiss()
            }

            7 ->{
                val state = first as MetricDetailState
                val f = second as MetricDetailFragment

                navControllerOf(f).navigateUp()
                di.dismiss()
            }

            8 ->{
                val state = first as Failure
                val f = second as MetricsOverviewFragment

                navControllerOf(f).navigateUp()
                di.dismiss()
            }

            // Kind 9 (removing a nutrition log's media) is app.nutrition.NutritionMediaRemoveListener.

            else ->{
                val errorResult = first as WorkoutErrorResult
                val fragment = second as WorkoutDetailFragment

                // A retryable error retries without dismissing. Any other error only closes the
                // dialog.
                if (errorResult.retryable) {
                    fragment.navController.value.retry()
                } else {
                    di.dismiss()
                }
            }
        }

    }

}
