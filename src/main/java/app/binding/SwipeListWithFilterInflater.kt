/*
 * Inflates the filtered-list layout and gathers its views into a SwipeListWithFilterBinding. The
 * filter bar, the loading view and the empty view are each wrapped in their own bindings.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R

/** Inflates swipe_list_with_filter: the filter bar, the refreshable list, the loading and the empty view. */
fun inflateSwipeListWithFilter(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): SwipeListWithFilterBinding {
    val root = inflater.inflate(R.layout.swipe_list_with_filter, parent, false) as ConstraintLayout
    // The view is attached by hand after inflating, so parent may be null only when attachToParent
    // is false; otherwise !! throws NullPointerException. The root must be a ConstraintLayout, or
    // the cast above fails.
    if (attachToParent) parent!!.addView(root)
    return SwipeListWithFilterBinding(
        root,
        root.findViewById(R.id.list),
        root.findViewById(R.id.refresh),
        SearchTabsBinding.bind(root.findViewById(R.id.filter)),
        CustomViewBinding.bindLoading(root.findViewById(R.id.loadingView)),
        ProfileBinding.bindInitials(root.findViewById(R.id.emptyView))
    )
}
