package bindings

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.attachment.MediaItem
import app.attachment.openAttachment
import app.media.MediaSourceAdapter
import app.workout.viewholder.DemoToggleClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import views.ViewUtils

/**
 * The demo media of a warm-up or cool-down: a pager of media tiles with a dot per tile, and a
 * description that the button opens and a tap on the text closes: the description of the shown
 * tile's exercise.
 */
class DemoBinding(
    val demoSourcePager: ViewPager2,
    val videoIndicatorTabLayout: TabLayout,
    val videoDescriptionButton: View,
    val videoDescriptionText: TextView,
) {
    private val adapter = MediaSourceAdapter { media -> demoSourcePager.context.openAttachment(media) }
    private val shownDescription = PageDescriptions(demoSourcePager, videoDescriptionText)

    init {
        demoSourcePager.adapter = adapter
        TabLayoutMediator(videoIndicatorTabLayout, demoSourcePager) { _, _ -> }.attach()
        videoDescriptionButton.setOnClickListener(DemoToggleClickListener(this, 0))
        videoDescriptionText.setOnClickListener(DemoToggleClickListener(this, 1))
    }

    /**
     * Shows [items] with their exercise names as [children] and their exercises' [descriptions] (one for each item);
     * the dots only for more than one.
     */
    @Suppress("UNCHECKED_CAST")
    fun bind(items: List<*>, children: List<*>?, descriptions: List<*>) {
        adapter.items = items as List<MediaItem>
        adapter.titles = children as List<String>?
        shownDescription.descriptions = descriptions
        adapter.notifyDataSetChanged()
        ViewUtils.setVisible(demoSourcePager, items.isNotEmpty())
        ViewUtils.setVisible(videoIndicatorTabLayout, items.size > 1)
    }
}
