package app.ui.listeners

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.navigation.LoadingState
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
    private val selectedNavController: MutableLiveData<LoadingState>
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
        // After every back stack change, the selected controller resets to its graph's start
        // destination unless it holds an error.
        val loadingState = selectedNavController.value
        if (loadingState != null && loadingState.error == null) {
            loadingState.setState(loadingState.navGraph().startDestinationId, null, null)
        }
    }
}
