/*
 * Binds a search field, a tab strip and their container for layouts whose roots differ in type,
 * with variant passed as the last constructor argument. bind builds variant 3 from a
 * ConstraintLayout root, and getRoot casts rootView to LinearLayout, FrameLayout or
 * ConstraintLayout according to variant.
 */
package app.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

// One class serves several layouts; variant tells which one and so the type of rootView.
class SearchTabsBinding(@JvmField val rootView: ViewGroup, @JvmField val segmentSearch: View, @JvmField val segmentTabs: View, @JvmField val tabsContainer: View, @JvmField val variant: Int) : ViewBinding {

    /**
     * Both branches do the same cast, so for variants 0 and 1, whose roots getRoot treats as
     * LinearLayout and FrameLayout, this throws ClassCastException.
     */
    fun constraintRoot(): ConstraintLayout = when (variant) {
        2 -> rootView as ConstraintLayout
        else -> rootView as ConstraintLayout
    }

    override fun getRoot(): View = when (variant) {
        0 -> rootView as LinearLayout
        1 -> rootView as FrameLayout
        2 -> constraintRoot()
        else -> constraintRoot()
    }

    companion object {
        @JvmStatic
        fun bind(view: View): SearchTabsBinding {
            // Each child is cast to its expected class when found (SearchView, TabLayout and
            // ConstraintLayout) but is stored as a plain View, so callers must cast it again to
            // use it.
            val segmentSearch = ViewBindings.findChildViewById<View>(view, R.id.segmentSearch) as SearchView?
            if (segmentSearch == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.segmentSearch))
            }
            val segmentTabs = ViewBindings.findChildViewById<View>(view, R.id.segmentTabs) as TabLayout?
            if (segmentTabs == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.segmentTabs))
            }
            val tabsContainer = ViewBindings.findChildViewById<View>(view, R.id.tabsContainer) as ConstraintLayout?
            if (tabsContainer != null) {
                // Variant 3 has no branch of its own in getRoot and reaches constraintRoot through
                // else.
                return SearchTabsBinding(view as ConstraintLayout, segmentSearch, segmentTabs, tabsContainer, 3)
            } else {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tabsContainer))
            }
        }

    }

}
