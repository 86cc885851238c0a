/*
 * Clears the result field's hint while it has focus and restores the add-results string when focus
 * leaves, so the hint never sits over typed text.
 */
package app.coach4

import android.view.View
import co.mellalin.client.R
import co.mellalin.client.databinding.CoachEditBriviViaBottomSheetDialogBinding
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment

class ExerciseHintFocusListener(
    val binding: CoachEditBriviViaBottomSheetDialogBinding,
    val fragment: CoachEditBriviViaBottomSheetDialogFragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        binding.etAddResults.hint = if (hasFocus) "" else fragment.getString(R.string.workout_detail_add_results)
    }
}
