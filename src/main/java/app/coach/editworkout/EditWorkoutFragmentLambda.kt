package app.coach.editworkout

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.coach.ToggleViewModel

/**
 * One class serves two callbacks, chosen by actionId.
 */
class EditWorkoutFragmentLambda(
  val fragment: EditWorkoutFragment,
  val actionId: Int,
): Function0<Any> {
  override fun invoke(): Any {
    when(actionId) {
      0 -> {
        // actionId 0 returns the fragment's NavController.
        val it = fragment.findNavController()
        return it
      }
      else -> {
        // Any other actionId waits 250 ms off the main thread, then on Main clears the toggle
        // flag and leaves the editor (EditWorkoutSetupCoroutine's work); the job ends with the
        // fragment's lifecycleScope.
        fragment.lifecycleScope.launch(Dispatchers.Default) {
          delay(250L)
          withContext(Dispatchers.Main) {
            (fragment.toggleViewModel.value as ToggleViewModel).setFlag(false)
            fragment.findNavController().navigateUp()
          }
        }
        return Unit
      }
    }
  }
}
