package app.coach

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding
import app.binding.MissingBindingException
import app.common.IndexedInitializer
import app.lifecycle.LiveDataObservers
import app.livedata.ObserverAdapter
import app.theme.ThemeColors
import app.workout.viewholder.tintedDrawable
import co.mellalin.client.R
import extensions.getToolbar
import extensions.updateToolbar

/**
 * Base fragment that inflates its view binding and keeps the toolbar in sync with navigation.
 */
abstract class BaseToolbarFragment<T : ViewBinding>(
    val inflateFun: (LayoutInflater, ViewGroup?, Boolean) -> T
) : Fragment() {
    /**
     * FragmentProvider index 0 supplies the host activity, not this fragment. NONE skips
     * synchronization, so the value must only be read from one thread.
     */
    val toggleViewModel: Lazy<Any?> =
        lazy(
            LazyThreadSafetyMode.NONE,
            SharedViewModelProvider(this, FragmentProvider(this, 0), 0)
        )

    // Hook for subclasses, called once the view has been created.
    open fun setUp() {}

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws
     * MissingBindingException outside that window.
     */
    private var _binding: T? = null

    val binding: T get() = _binding ?: throw MissingBindingException()

    /**
     * The cast throws if the shared provider resolves anything other than a ToggleViewModel.
     */
    private val viewModel: ToggleViewModel get() = toggleViewModel.value as ToggleViewModel

    val navControllerLazy: Lazy<Any?> = lazy(IndexedInitializer(this, 25))

    val backStackListener = NavController.OnDestinationChangedListener { _, _, _ ->
        updateToolbar()
    }

    fun updateToolbar() {
        val destinationId = (navControllerLazy.value as NavController).currentDestination?.id
        // The workout result screen shows a close icon; every other non-top-level screen shows a
        // back arrow.
        val backArrowDrawable =
            if (destinationId == R.id.briviViaFragment) {
                R.drawable.ic_close
            } else {
                R.drawable.ic_back_arrow
            }
        // Top-level destinations keep the toolbar's navigation icon untouched.
        if (!arrayOf(
                R.id.workoutListFragment,
                R.id.messageListFragment,
                R.id.accountFragment,
                R.id.coachTodayClientsFragment,
                R.id.coachActivityFragment,
                R.id.coachAccountFragment,
                R.id.chooserBottomSheetDialogFragment,
                R.id.habitTrackerFragment,
                R.id.editNotesBottomSheetFragment,
                R.id.editHabitDateBottomSheetFragment,
                R.id.habitTaskDataInputBottomSheetFragment
            )
                .contains(destinationId)
        ) {
            // Tint the navigation icon white or black depending on the organization's text color.
            getToolbar()?.apply {
                // A white organization text color gives a white icon, and anything else gives
                // black. Coaches use their own organization and other roles use their trainer's.
                // With no current user, the text color is white.
                navigationIcon = requireContext().tintedDrawable(
                    backArrowDrawable,
                    if (ThemeColors.getOrganizationTextColor() == ThemeColors.primaryWhite)
                        R.color.primary_white else R.color.mellalin_black
                )
            }
        }

        // Empty titles are still applied; destinations absent from the map yield null and keep the
        // current title.
        val title = mapOf(
            R.id.workoutDetail to "",
            R.id.workoutTimersFragment to "",
            R.id.editProfileFragment to getString(R.string.toolbar_account_edit_profile_title),
            R.id.coachFragment to getString(R.string.account_your_coach),
            R.id.goalsFragment to getString(R.string.toolbar_account_goals_title),
            R.id.nutritionFragment to getString(R.string.account_nutrition),
            R.id.metricGroupsFragment to getString(R.string.account_metrics),
            R.id.progressPicsFragment to getString(R.string.toolbar_account_progress_pics_title),
            R.id.equipmentFragment to getString(R.string.toolbar_account_equipment_title),
            R.id.wearablesFragment to getString(R.string.toolbar_wearables_title)
        )[destinationId]
        if (title != null) {
            updateToolbar(title, true)
        }
        getToolbar()
            ?.overflowIcon
            ?.setTint(Color.parseColor(ThemeColors.getOrganizationTextColor()))
    }

    /**
     * Final so subclasses supply their layout only through inflateFun; false leaves attaching
     * the root to the fragment manager.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflateFun.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped because the fragment can outlive its view, and holding the binding would keep
        // the old views alive.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        (navControllerLazy.value as NavController).removeOnDestinationChangedListener(backStackListener)
    }

    /**
     * NavController calls a newly added listener at once with the current destination, so the
     * toolbar is refreshed on every resume. It keeps a listener added twice twice, and onDetach
     * removes one, so the one of an earlier resume goes first.
     */
    override fun onResume() {
        super.onResume()

        (navControllerLazy.value as NavController).removeOnDestinationChangedListener(backStackListener)
        (navControllerLazy.value as NavController).addOnDestinationChangedListener(backStackListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass setup runs before the flag observer is attached.
        setUp()

        LiveDataObservers.observe(
            this,
            viewModel.flag,
            ObserverAdapter(FragmentCallbacks(this, 3), 3)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
