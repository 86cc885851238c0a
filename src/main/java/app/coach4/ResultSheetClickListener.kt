/*
 * Uses the fragment's isExpanded flag as its only state: the expand branch reads it to pick the
 * target line count and label, then flips it, so repeated taps alternate between the two.
 */
package app.coach4

import android.animation.ObjectAnimator
import android.view.View
import co.mellalin.client.R
import co.mellalin.client.databinding.CoachEditBriviViaBottomSheetDialogBinding
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment
import views.ViewUtils
import workout.WorkoutStatus

/**
 * Click handling for the edit result sheet:
 * 0 = close the sheet; 1 = set to Completed; otherwise expand or collapse
 * the exercise instructions by animating maxLines.
 */
class ResultSheetClickListener(
    val fragment: CoachEditBriviViaBottomSheetDialogFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> fragment.dismiss()
            1 -> fragment.submitStatus(WorkoutStatus.Completed.state)
            else -> {
                // Collapsed shows 4 lines and expanded allows up to 40; e.g. with isExpanded false
                // the animator runs toward 40 and the label becomes show less.
                val maxLines = if (fragment.isExpanded) {
                    4
                } else {
                    40
                }
                val labelRes = if (fragment.isExpanded) {
                    R.string.workout_detail_show_more
                } else {
                    R.string.workout_detail_show_less
                }
                val objectAnimator = ObjectAnimator.ofInt(
                    (fragment.binding as CoachEditBriviViaBottomSheetDialogBinding).tvEditResultExerciseInstructions,
                    "maxLines",
                    *intArrayOf(maxLines)
                )
                // The animation lasts 100 ms and runs asynchronously, but the flag flip at the end
                // happens at once, so a second tap during the animation sends it back the other
                // way.
                objectAnimator.setDuration(100L)
                objectAnimator.start()
                (fragment.binding as CoachEditBriviViaBottomSheetDialogBinding).tvEditResultExerciseInstructionsShowMore.text =
                    fragment.requireContext().resources.getString(labelRes)
                val textView = (fragment.binding as CoachEditBriviViaBottomSheetDialogBinding).tvEditResultExerciseInstructionsShowMore
                // The label's style is refreshed after its text is replaced, so updateStyle works
                // on the new string.
                ViewUtils.updateStyle(textView)
                fragment.isExpanded = !fragment.isExpanded
            }
        }
    }
}
