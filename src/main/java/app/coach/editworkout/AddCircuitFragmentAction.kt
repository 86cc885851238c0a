package app.coach.editworkout

import android.content.Context
import androidx.navigation.fragment.findNavController
import app.coach.DependencyFactory
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.AddCircuitFragment
import kotlin.jvm.internal.k_2

class AddCircuitFragmentAction(
  val fragment: AddCircuitFragment,
  val actionId: Int,
): Function0<Unit> {
  /**
   * Both branches call performAction, which switches on actionId again.
   */
  override fun invoke() {
    when(actionId) {
      0 -> performAction()
      else -> performAction()
    }
  }

  public fun performAction() {
    when(actionId) {
      0 -> {
        fragment.findNavController().r()
      }
      else -> {
        // Any other actionId passes the beta workout builder title, the linked-video message and
        // the OK string to k_2.X1.
        val context: Context = fragment.requireContext()
        k_2.X1(context, false, R.string.beta_workout_builder_title,
            R.string.beta_workout_builder_message_linked_vid, R.string.ok_small_caps,
            0, DependencyFactory.FACTORY_4, null, 163)
      }
    }
  }
}
