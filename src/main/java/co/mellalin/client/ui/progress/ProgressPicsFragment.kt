package co.mellalin.client.ui.progress

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import analytics.FirebaseEventLogger
import app.binding.TabbedPagerBinding
import app.callbacks.MultiplexLambda
import app.coach.BaseToolbarFragment
import app.layoututil.addTab
import app.layoututil.observe
import app.layoututil.removeTab
import app.layoututil.setTabText
import app.layoututil.setVisible
import app.progress.DateProgressPictureUiModel
import app.progress.ProgressMode
import app.progress.ProgressPicsSelection
import app.progress.mapping.mapFirstLatest
import app.progress.mapping.mapSingleDate
import app.progress.photos.PhotoSessionsViewModel
import app.progress2.FragmentProgressPicsBindingInflater
import app.progress2.ProgressPicsStateHandler
import app.ui.adapters.ContentListAdapter
import app.ui.habittracker.FunctionObserver
import app.coach4.TabSelectionHandler
import kotlin.jvm.internal.k_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MultiTypeAdapter2

/**
 * Lists progress pictures either for one selected date or as first and latest per side, switched
 * by dateMode.
 */
class ProgressPicsFragment : BaseToolbarFragment(FragmentProgressPicsBindingInflater) {

    lateinit var dateReviewAdapter: MultiTypeAdapter2

    private val pictureViewModel: PhotoSessionsViewModel by viewModel()

    lateinit var imageReviewAdapter: ContentListAdapter

    var selectedTabIndex: Int = 0
    var pendingTabIndex: Int = 0
    var savedTabIndex: Int = 0

    val analytics: FirebaseEventLogger by inject()

    var dateMode = ProgressMode.SINGLE_DATE

    val tabListener = TabSelectionHandler(this, 2)

    /**
     * Tab positions 0, 1, 2 map to front, side and back, matching the order in updateTabs. With no
     * selected tab (-1) this returns null.
     */
    fun getSelectedPictureType(): ProgressPicsSelection? {
        return when ((binding as TabbedPagerBinding).footerSection.tabLayout.selectedTabPosition) {
            0 -> ProgressPicsSelection.FRONT
            1 -> ProgressPicsSelection.SIDE
            2 -> ProgressPicsSelection.BACK
            else -> null
        }
    }


    fun filterPicturesByMode(items: List<DateProgressPictureUiModel>) = when (dateMode) {
        ProgressMode.SINGLE_DATE -> {
            // Throws NoSuchElementException if no item is selected. In FIRST_LATEST a missing
            // selection passes index -1 instead.
            val selectedDate = items.first {
                it.isSelected
            }
            mapSingleDate(selectedDate)
        }
        ProgressMode.FIRST_LATEST -> {
            val picType = getSelectedPictureType()
            val index = items.indexOfFirst { it.isSelected }
            mapFirstLatest(items, picType, index)
        }
    }

    fun getSelectedDate(): DateProgressPictureUiModel {
        val items = dateReviewAdapter.items
        // Throws if no date is selected.
        return items.first {
            it.isSelected
        }
    }

    fun showMessage(text: Int) {
        val binding = (binding as TabbedPagerBinding)
        (binding.actionBar.content as TextView).text = getString(text)
        // The message replaces both sections until they are shown again.
        binding.actionBar.root.setVisible(true)
        binding.footerSection.container.setVisible(false)
        binding.headerSection.container.setVisible(false)
    }

    override fun onResume() {
        super.onResume()

        analytics.logScreenView("progress_pictures", k_2.D0(this), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        k_2.N0(this)

        // Null when there is no current back stack entry. The result is then also null.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle

        observe(pictureViewModel.states, FunctionObserver(ProgressPicsStateHandler(this, 2), 13))

        /*
        * Result handed back by the AddProgressPictureFragment
        * */
        val pictureResult = savedStateHandle?.getLiveData<Any>("add_progress_pictures")
        observe(pictureResult, FunctionObserver(MultiplexLambda(17, this, savedStateHandle), 13))
    }

    fun updateTabs() {

        val tabs = (binding as TabbedPagerBinding).footerSection.tabLayout

        when (dateMode) {
            ProgressMode.SINGLE_DATE -> {
                val selectedDate = dateReviewAdapter.items.first {
                    it.isSelected
                }

                tabs.setTabText(selectedDate.date)

                // Removes the last two tabs only when all three side tabs exist, leaving the
                // single tab that shows the date.
                if (tabs.tabCount > 1 && tabs.tabCount == 3) {

                    tabs.removeTab()
                    tabs.removeTab()
                }

                val menuButton = (binding as TabbedPagerBinding).footerSection.menuButton
                menuButton.setVisible(true)
            }
            ProgressMode.FIRST_LATEST -> {
                val front = getString(co.mellalin.client.R.string.front_text_progress_picture)
                tabs.setTabText(front)

                // Adds side and back only when one tab remains, so repeated calls never add
                // duplicates.
                if (tabs.tabCount == 1) {
                    val side = getString(co.mellalin.client.R.string.side_text_progress_picture)
                    tabs.addTab(side)

                    val back = getString(co.mellalin.client.R.string.back_text_progress_picture)
                    tabs.addTab(back)
                }

                val menuButton = (binding as TabbedPagerBinding).footerSection.menuButton
                menuButton.setVisible(false)


                val selectedIndexTab = selectedTabIndex
                // getTabAt returns null for an index out of range, so nothing is selected then.
                if (selectedIndexTab != 0) {
                    tabs.getTabAt(selectedIndexTab)?.select()
                }
            }
        }

        // Runs after the tabs are rebuilt, so getSelectedPictureType sees the current tab.
        imageReviewAdapter.updateItems(filterPicturesByMode(dateReviewAdapter.items), dateMode)
    }
}
