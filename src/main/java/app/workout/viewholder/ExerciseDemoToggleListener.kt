/*
 * Performs the same swap as DemoToggleClickListener for an ExerciseBinding, setting visibility
 * directly.
 */
package app.workout.viewholder

import android.view.View
import bindings.ExerciseBinding

class ExerciseDemoToggleListener(private val binding: ExerciseBinding, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Kind 0 expands the description (text VISIBLE, button GONE); other kinds collapse it,
        // with GONE freeing the hidden view's space.
        when (kind) {
            0 -> {
                binding.videoDescriptionText.visibility = View.VISIBLE
                binding.videoDescriptionButton.visibility = View.GONE
            }
            else -> {
                binding.videoDescriptionText.visibility = View.GONE
                binding.videoDescriptionButton.visibility = View.VISIBLE
            }
        }
    }
}
