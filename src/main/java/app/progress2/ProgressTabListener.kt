/*
 * Handles tab changes on the progress pictures screen. In FIRST_LATEST mode, selecting a tab
 * stores its position in the fragment and logs an event named after the selected picture type. It
 * then rebuilds the image adapter's items from the date adapter's sessions with mapFirstLatest,
 * using savedTabIndex as the compared session. In any other mode, selecting a tab only logs
 * "changeDate" with the selected date.
 */
package app.progress2

import app.binding.TabbedPagerBinding
import app.progress.ProgressMode
import app.progress.mapping.mapFirstLatest
import co.mellalin.client.ui.progress.ProgressPicsFragment
import com.google.android.material.tabs.TabLayout
import java.util.Locale

/** The progress pictures' tabs: the sides in first-vs-latest mode (TabSelectionHandler's kind 2, moved here). */
class ProgressTabListener(private val fragment: ProgressPicsFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val date = fragment.getSelectedDate().date
        if (fragment.dateMode == ProgressMode.FIRST_LATEST) {
            // In FIRST_LATEST mode the tab must not be null, or this line throws.
            fragment.selectedTabIndex = tab!!.position
            val item = fragment.getSelectedPictureType()
            val analytics = fragment.analytics
            // The event name is built from this value. For example, BACK gives
            // "toggleSetView_back", and a null type gives "toggleSetView_null".
            val pictureType = item?.name?.lowercase(Locale.ROOT)
            analytics.logProgressPicsEvent(
                { putString("date", date) },
                "toggleSetView_$pictureType"
            )
            val imageAdapter = fragment.imageReviewAdapter
            val newItems = fragment.dateReviewAdapter.items
            val tabIndex = fragment.savedTabIndex
            imageAdapter.updateItems(mapFirstLatest(newItems, item, tabIndex), fragment.dateMode)
        } else {
            fragment.analytics.logProgressPicsEvent(
                { putString("date", date) },
                "changeDate"
            )
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    /**
     * Reselecting a tab scrolls both footer lists back to their first row.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        val footer = (fragment.binding as TabbedPagerBinding).footerSection
        footer.tabRecycler.scrollToPosition(0)
        footer.exerciseRecycler.scrollToPosition(0)
    }
}
