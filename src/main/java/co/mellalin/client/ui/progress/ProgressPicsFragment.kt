/*
 * Shows saved progress-picture sessions as a date list above side tabs and an image list, in one
 * of two modes. In SINGLE_DATE the selected date entry alone is mapped into pictures. In
 * FIRST_LATEST the whole list is mapped together with the selected side tab and the selected
 * index. toggleDateList flips the mode and moves the selection, and updateTabs then rebuilds the
 * tabs (one date tab, or three side tabs) and refills imageReviewAdapter. Both adapters are
 * lateinit and must be assigned before any method here reads them.
 */
package co.mellalin.client.ui.progress

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import analytics.FirebaseEventLogger
import app.binding.TabbedListBinding
import app.binding.TabbedPagerBinding
import app.coach.BaseToolbarFragment
import app.extensions.setVisible
import app.layoututil.addTab
import app.layoututil.removeTab
import app.layoututil.setTabText
import app.progress.DateProgressPictureUiModel
import app.progress.ProgressMode
import app.progress.ProgressPictureSide
import app.progress.mapping.mapFirstLatest
import app.progress.mapping.mapSingleDate
import app.progress.photos.PhotoSessionsViewModel
import app.progress.photos.ProgressPicsDeleting
import app.progress.photos.photoLoadCoroutine
import app.progress2.ProgressPicsBindingInflater
import app.progress2.ProgressPicsStateHandler
import app.progress2.ProgressSetAdapter
import app.progress2.ProgressTabListener
import app.ui.habittracker.FunctionObserver
import app.util.hideKeyboard
import extensions.screenClassName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import progress.picture.ProgressImageAdapter

class ProgressPicsFragment : BaseToolbarFragment<TabbedPagerBinding>(ProgressPicsBindingInflater) {

    lateinit var dateReviewAdapter: ProgressSetAdapter

    val pictureViewModel: PhotoSessionsViewModel by viewModel()

    lateinit var imageReviewAdapter: ProgressImageAdapter

    /**
     * updateTabs reselects this tab in first-vs-latest mode, but only when it is not 0.
     */
    var selectedTabIndex: Int = 0
    /** The date selected in single-date mode, selected again when that mode comes back. */
    var pendingTabIndex: Int = 0
    /**
     * Index of the last date entry, selected on entering first-vs-latest mode.
     */
    var savedTabIndex: Int = 0

    val analytics: FirebaseEventLogger by inject()

    var dateMode = ProgressMode.SINGLE_DATE

    val tabListener = ProgressTabListener(this)

    /**
     * Tab positions 0, 1 and 2 match the order updateTabs adds the side tabs in; any other
     * position, including -1 when no tab is selected, gives null.
     */
    fun getSelectedPictureType(): ProgressPictureSide? {
        return when ((binding as TabbedPagerBinding).footerSection.tabLayout.selectedTabPosition) {
            0 -> ProgressPictureSide.FRONT
            1 -> ProgressPictureSide.SIDE
            2 -> ProgressPictureSide.BACK
            else -> null
        }
    }


    /**
     * Both branches need a selected entry: first throws NoSuchElementException if none is
     * selected, and indexOfFirst would pass -1.
     */
    fun filterPicturesByMode(items: List<DateProgressPictureUiModel>) = when (dateMode) {
        ProgressMode.SINGLE_DATE -> {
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

    /**
     * Throws if dateReviewAdapter has no selected entry.
     */
    fun getSelectedDate(): DateProgressPictureUiModel {
        val items = dateReviewAdapter.items
        return items.first {
            it.isSelected
        }
    }

    /**
     * Swaps the content for a message: the action bar text shows while the tab footer and the
     * header are hidden.
     */
    fun showMessage(text: Int) {
        val binding = (binding as TabbedPagerBinding)
        (binding.actionBar.content as TextView).text = getString(text)
        binding.actionBar.root.setVisible(true)
        binding.footerSection.root.setVisible(false)
        binding.headerSection.root.setVisible(false)
    }

    override fun onResume() {
        super.onResume()

        analytics.logScreenView("progress_pictures", screenClassName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboard()

        // The result from the add screen comes through the current back stack entry's
        // savedStateHandle.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle

        // Handler number 2 follows the session states of this screen.
        pictureViewModel.states.observe(viewLifecycleOwner, FunctionObserver(ProgressPicsStateHandler(this, 2)))

        /*
        * Result handed back by the AddProgressPictureFragment: a saved session, so the sessions load again, once.
        * */
        val pictureResult = savedStateHandle?.getLiveData<Any>("add_progress_pictures")
        pictureResult?.observe(viewLifecycleOwner) { added ->
            if (added == true) {
                // A stored value is delivered again to each new observer, so without removing it
                // every recreated view would reload once more.
                savedStateHandle?.remove<Any>("add_progress_pictures")
                pictureViewModel.loadSessions()
            }
        }
    }

    /** Removes [session] with its pictures (the delete menu of the selected set), then the sessions load again. */
    fun deleteSession(session: DateProgressPictureUiModel) {
        // The deleting state is set synchronously, before the coroutine starts its work.
        pictureViewModel.state.value = ProgressPicsDeleting
        pictureViewModel.viewModelScope.launch { pictureViewModel.photoLoadCoroutine(session) }
    }

    /**
     * The date list's toggle (ClickDispatcher kind 18, moved here): single date and first-vs-latest take
     * turns. Each branch selects and scrolls to a stored index, then the mode flips to the other value.
     * updateTabs runs after dateMode is set, so it sees the new mode.
     */
    fun toggleDateList(binding: TabbedListBinding) {
        analytics.logProgressPicsEvent(null, "toggleMainView")
        val newMode: ProgressMode = when (dateMode) {
            ProgressMode.SINGLE_DATE -> {
                // For example, with five dates and the third selected, pendingTabIndex becomes 2
                // and savedTabIndex becomes 4, so the latest entry is selected; toggling back
                // selects index 2 again.
                pendingTabIndex = dateReviewAdapter.items.indexOfFirst { it.isSelected }
                savedTabIndex = dateReviewAdapter.items.lastIndex
                dateReviewAdapter.selectItem(savedTabIndex)
                binding.tabRecycler.scrollToPosition(savedTabIndex)
                ProgressMode.FIRST_LATEST
            }
            ProgressMode.FIRST_LATEST -> {
                dateReviewAdapter.selectItem(pendingTabIndex)
                binding.tabRecycler.scrollToPosition(pendingTabIndex)
                ProgressMode.SINGLE_DATE
            }
        }
        dateMode = newMode
        updateTabs()
    }

    fun updateTabs() {

        val tabs = (binding as TabbedPagerBinding).footerSection.tabLayout

        when (dateMode) {
            ProgressMode.SINGLE_DATE -> {
                val selectedDate = dateReviewAdapter.items.first {
                    it.isSelected
                }

                tabs.setTabText(selectedDate.date)

                // Going back to single date from three side tabs removes two, leaving the one tab
                // that shows the date.
                if (tabs.tabCount > 1 && tabs.tabCount == 3) {

                    tabs.removeTab()
                    tabs.removeTab()
                }

                val menuButton = (binding as TabbedPagerBinding).footerSection.addButton
                // The add button shows only in single-date mode.
                menuButton.setVisible(true)
            }
            ProgressMode.FIRST_LATEST -> {
                val front = getString(co.mellalin.client.R.string.front_text_progress_picture)
                tabs.setTabText(front)

                // Only a single date tab is turned into three tabs here, so calling updateTabs
                // again in this mode adds nothing.
                if (tabs.tabCount == 1) {
                    val side = getString(co.mellalin.client.R.string.side_text_progress_picture)
                    tabs.addTab(side)

                    val back = getString(co.mellalin.client.R.string.back_text_progress_picture)
                    tabs.addTab(back)
                }

                val menuButton = (binding as TabbedPagerBinding).footerSection.addButton
                menuButton.setVisible(false)


                val selectedIndexTab = selectedTabIndex
                if (selectedIndexTab != 0) {
                    tabs.getTabAt(selectedIndexTab)?.select()
                }
            }
        }

        // Runs in both modes after the tabs change, so the images always match the current mode
        // and selection.
        imageReviewAdapter.updateItems(filterPicturesByMode(dateReviewAdapter.items), dateMode)
    }
}
