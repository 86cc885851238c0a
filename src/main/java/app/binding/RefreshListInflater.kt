/*
 * Builds the all-clients screen's layout and returns its views in one RefreshListBinding. The
 * empty view and the loading area are wrapped in their own bindings.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R

/** Inflates fragment_coach_all_clients: the refreshable list, its empty view and its loading message. */
fun inflateRefreshList(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RefreshListBinding {
    val root = inflater.inflate(R.layout.fragment_coach_all_clients, parent, false) as ConstraintLayout
    // parent must be non-null when attachToParent is true, since !! throws NullPointerException
    // otherwise. The inflate call itself uses parent only for layout params.
    if (attachToParent) parent!!.addView(root)
    return RefreshListBinding(
        root,
        root.findViewById(R.id.refreshLayout),
        ProfileBinding.bindImageText(root.findViewById(R.id.emptyView)),
        CustomViewBinding.bindLoading(root.findViewById(R.id.loadingContainer)),
        root.findViewById(R.id.itemList)
    )
}
