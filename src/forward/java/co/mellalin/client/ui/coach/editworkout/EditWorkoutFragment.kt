// Forward stand-in until its unit comes into the build; the real class is src/main/java/co/mellalin/client/ui/coach/editworkout/EditWorkoutFragment.kt.
package co.mellalin.client.ui.coach.editworkout

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

class EditWorkoutFragment : Fragment() {
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }
}
