/*
 * Wraps a fixed actionId as a () -> Unit callback for the add-circuit fragment. invoke delegates
 * to performAction for every id. performAction pops the back stack for 0 and shows the beta
 * workout-builder dialog for anything else.
 */
package app.coach.editworkout

import android.content.Context
import androidx.navigation.fragment.findNavController
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.AddCircuitFragment
import extensions.showErrorDialog

class AddCircuitFragmentAction(
  val fragment: AddCircuitFragment,
  val actionId: Int,
): Function0<Unit> {
  override fun invoke() {
    when(actionId) {
      0 -> performAction()
      else -> performAction()
    }
  }

  /**
   * This is public, so calling it directly gives the same result as invoking the object.
   */
  public fun performAction() {
    when(actionId) {
      0 -> {
        // The Boolean returned by popBackStack is ignored, so an empty back stack causes nothing
        // further here.
        fragment.findNavController().popBackStack()
      }
      else -> {
        // Any other actionId shows the beta workout builder title and the linked-video message
        // with an OK button.
        val context: Context = fragment.requireContext()
        context.showErrorDialog(R.string.beta_workout_builder_title,
            R.string.beta_workout_builder_message_linked_vid, false)
      }
    }
  }
}
