package app.ui.listeners

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

/**
 * The Ref holders let the creator change the flag and graph id after this listener is registered.
 */
class BottomNavBackStackListener(
    private val isOnFirstFragment: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val firstFragmentTag: String?,
    private val bottomNavigationView: BottomNavigationView,
    private val firstFragmentGraphId: Ref.IntRef,
    private val selectedNavController: MutableLiveData<NavController>
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        if (!isOnFirstFragment.element) {
            // This must be non-null whenever isOnFirstFragment is false, or the listener throws.
            val tag = firstFragmentTag!!
            // Select the first tab again once its entry is no longer on the back stack
            val hasTag = (0 until fragmentManager.backStackEntryCount).any {
                fragmentManager.getBackStackEntryAt(it).name == tag
            }
            if (!hasTag) {
                bottomNavigationView.selectedItemId = firstFragmentGraphId.element
            }
        }
        // After every back stack change, a selected controller left without a current
        // destination goes back to its graph's start destination.
        val navController = selectedNavController.value
        if (navController != null && navController.currentDestination == null) {
            navController.navigate(navController.graph.startDestinationId, null, null)
        }
    }
}
