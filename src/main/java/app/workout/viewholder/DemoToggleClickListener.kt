/*
 * Swaps a demo's description between shown and collapsed on click.
 */
package app.workout.viewholder

import android.view.View
import bindings.DemoBinding
import views.ViewUtils

class DemoToggleClickListener(private val binding: DemoBinding, private val kind: Int) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 shows the text and hides the button; any other kind reverses that, so the pair
        // toggles back and forth.
        when (kind) {
            0 -> binding.run {
                ViewUtils.setVisible(videoDescriptionText, true)
                ViewUtils.setVisible(videoDescriptionButton, false)
            }
            else -> binding.run {
                ViewUtils.setVisible(videoDescriptionText, false)
                ViewUtils.setVisible(videoDescriptionButton, true)
            }
        }
    }
}
