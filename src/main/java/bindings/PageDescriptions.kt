package bindings

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

/** Shows in [text] the description of the exercise of [pager]'s shown tile: one of [descriptions], by page. */
class PageDescriptions(private val pager: ViewPager2, private val text: TextView) : ViewPager2.OnPageChangeCallback() {
    var descriptions: List<*> = emptyList<String>()
        set(value) {
            field = value
            onPageSelected(pager.currentItem)
        }

    init {
        pager.registerOnPageChangeCallback(this)
    }

    override fun onPageSelected(position: Int) {
        text.text = descriptions.getOrNull(position) as String?
    }
}
