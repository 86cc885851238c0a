package app.nutrition2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.SessionProvider
import extensions.ErrorReporter
import kotlin.math.roundToInt

/** The plan's info as its screen shows it, or why it can't be shown. */
sealed class NutritionResult

data class SuccessResult(
    val threshold: Int,
    val thresholdMin: Int,
    val thresholdMax: Int,
    val description: String?,
    val coachLastName: String?,
    val coachImageUrl: String?,
) : NutritionResult()

data class ErrorResult(val error: Throwable) : NutritionResult()

/**
 * The nutrition plan's info: its description, the coach, and its calorie threshold (a percent
 * around the goal) shown on a 200-calorie example.
 */
class NutritionInfoViewModel(
    threshold: Int,
    description: String?,
    store: SessionProvider,
) : ViewModel() {

    val summary: MutableLiveData<NutritionResult> = run {
        val percent = threshold
        // A percent outside 0..100 (both ends inclusive) does not throw. The LiveData
        // carries an ErrorResult instead.
        val result: NutritionResult =
            if (percent in 0..100) {
                // Dividing by 100f keeps the fraction; integer division would turn every
                // percent below 100 into 0. For percent 25 the argument is 200 × 0.25 =
                // 50f, and a value of 50 gives the bounds 150 and 250.
                val value = (200 * (percent / 100f)).roundToInt()
                val user = store.currentUser()
                SuccessResult(
                    percent,
                    200 - value,
                    value + 200,
                    description,
                    user?.trainerUser?.lastName,
                    user?.trainerUserImageUrl,
                )
            } else {
                ErrorResult(IllegalStateException("Threshold ($percent) must be between 0-100"))
            }
        MutableLiveData(result)
    }

    fun reportError(error: Throwable) = ErrorReporter.report(error)
}
