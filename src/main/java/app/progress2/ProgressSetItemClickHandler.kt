/*
 * Handles a tap on a date set: logs it, marks it selected, then refills the image review adapter
 * according to the fragment's date mode, reading and writing fragment state directly.
 */
package app.progress2

import app.layoututil.setTabText
import app.progress.mapping.mapFirstLatest
import app.progress.mapping.mapSingleDate
import co.mellalin.client.ui.progress.ProgressPicsFragment
import app.progress.DateProgressPictureUiModel
import app.progress.ProgressMode
import com.google.android.material.tabs.TabLayout

class ProgressSetItemClickHandler(
    private val fragment: ProgressPicsFragment
) : (DateProgressPictureUiModel, Int) -> Unit {

    override fun invoke(item: DateProgressPictureUiModel, position: Int) {
        fragment.analytics.logProgressPicsEvent({ putLong("set_id", item.id) }, "toggleActiveItem")
        fragment.dateReviewAdapter.selectItem(position)

        when (fragment.dateMode) {
            ProgressMode.SINGLE_DATE -> {
                // In single-date mode the position is kept as the pending tab index, only the
                // tapped item's images are shown, and its date becomes the tab text.
                fragment.pendingTabIndex = position
                val singleDateImages = mapSingleDate(item)

                fragment.imageReviewAdapter.updateItems(singleDateImages, fragment.dateMode)
                val singleDateTabLayout: TabLayout = fragment.binding.footerSection.tabLayout
                singleDateTabLayout.setTabText(item.date)
            }

            else -> {
                // This is set before being read back below, so mapFirstLatest receives the tapped
                // position across all date items.
                fragment.savedTabIndex = position
                val pictureType = fragment.getSelectedPictureType()
                val tabIndex = fragment.savedTabIndex
                val dateRangeImages = mapFirstLatest(fragment.dateReviewAdapter.items, pictureType, tabIndex)
                fragment.imageReviewAdapter.updateItems(dateRangeImages, fragment.dateMode)
            }
        }
    }

}
