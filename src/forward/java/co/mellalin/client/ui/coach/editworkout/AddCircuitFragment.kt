// Forward stand-in until its unit comes into the build; the real class is src/main/java/co/mellalin/client/ui/coach/editworkout/AddCircuitFragment.kt.
package co.mellalin.client.ui.coach.editworkout

import androidx.fragment.app.Fragment

class AddCircuitFragment : Fragment() {
    fun showExitConfirmation() {}
}
