package app.ui.listeners

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.binding.HeightPickerBinding
import co.mellalin.client.MellaLinApp
import co.mellalin.client.ui.account.AccountCoachFragment
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.account.profile.EditProfileFragment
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

            2 ->{
                val f = first as AccountFragment
                val sysInfo = second as String

                val success = f.context?.let { k_2.R(it, sysInfo) } == true

                @StringRes val messageRes = if (success) {
                    co.mellalin.client.R.string.system_info_copied_text
                } else {
                    co.mellalin.client.R.string.system_info_failed_to_copy
                }

                Toast.makeText(f.context, messageRes, Toast.LENGTH_LONG).show()

                di.dismiss()
            }

            3 ->{
                val f = first as EditProfileFragment
                val binding = second as HeightPickerBinding

                val editText = f.binding.heightInput.editText
                // With no EditText in the height input, the picker values are dropped but the
                // dialog still closes.
                if (editText != null) {
                    val feet = binding.feetPicker.value
                    val inches = binding.inchesPicker.value

                    // Example: feet 5 and inches 11 give 5' 11''. Inches are marked with two
                    // single quotes, and %d follows the default locale.
                    val format = String.format("%d' %d''", feet, inches)

                    editText.setText(format)
                }

                di.dismiss()
            }

            4 ->{
                // Holds the environment stored by MultiActionDialogClickListener kind 5. If none
                // was picked, nothing happens here.
                val environment = first as Ref.ObjectRef<Environment?>
                val r = second as LoginActivity

                environment.element?.let {
                    val app = r.applicationContext as MellaLinApp

                    // The session is cleared before the restart, so it does not carry over into
                    // the new process.
                    app.sessionProvider.clearSession()

                    try {
                        // This can throw IllegalStateException. It is swallowed so the environment
                        // switch still completes.
                        PushNotifications.clearAllState()
                    } catch (e: IllegalStateException) {
                        // ignored
                    }

                    val sharedPrefs = app.sharedPreferences
                    // commit writes synchronously, so the selection is stored before the process
                    // is replaced. apply might not finish in time.
                    sharedPrefs.edit().putString("co.mellalin.client.KEY_SELECTED_ENVIRONMENT", it.name).commit()

                    // Restart the app process through PhoenixActivity
                    val restartIntents = ArrayList<Intent>()
                    val packageName = app.packageName
                    val packageManager = app.packageManager

                    var defaultIntent: Intent? = null

                    // prefer the leanback launch intent where leanback is supported
                    if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                        defaultIntent = packageManager.getLeanbackLaunchIntentForPackage(packageName)
                    }
                    if (defaultIntent == null) {
                        defaultIntent = packageManager.getLaunchIntentForPackage(packageName)
                    }
                    // With no launchable activity the restart has no target, so this throws out of
                    // the click handler.
                    if (defaultIntent == null) {
                        throw IllegalStateException(
                            "Unable to determine default activity for $packageName. " + "Does an activity specify the DEFAULT category in its intent filter?")
                    }
                    restartIntents.add(defaultIntent)

                    // NEW_TASK with CLEAR_TASK starts the app with a fresh task and drops the old
                    // back stack.
                    restartIntents[0].addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    val restartIntent = Intent(app, PhoenixActivity::class.java)

                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    restartIntent.putParcelableArrayListExtra("phoenix_restart_intents",
                        restartIntents)

                    // PhoenixActivity uses this pid to end the old process once the restart is
                    // under way.
                    restartIntent.putExtra(
                        "phoenix_main_process_pid", android.os.Process.myPid())

                    app.startActivity(restartIntent)
                }
            }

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
