// Forward stand-in until its unit comes into the build; the real class is src/main/java/co/mellalin/client/ui/progress/AddProgressPictureFragment.kt.
package co.mellalin.client.ui.progress

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

class AddProgressPictureFragment : Fragment() {
    val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }
}
