/*
 * Inflates the fragment_coach_today_clients layout and wraps its views in a SwipeRecyclerBinding,
 * matching the signature of a binding inflate function. It looks up the swipe-refresh layout,
 * empty view, loading container and recycler view in that order. The empty and loading views are
 * wrapped in their own sub-bindings. The first id it cannot find is named in a
 * NullPointerException.
 */
package app.coach.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.CustomViewBinding
import app.binding.ProfileBinding
import app.binding.SwipeRecyclerBinding
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import androidx.viewbinding.ViewBindings

object CoachTodayClientsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) ->
        SwipeRecyclerBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): SwipeRecyclerBinding {
        // Inflating with attachToRoot false makes inflate return the layout root rather than the
        // parent; attaching is done by hand below.
        val root = inflater.inflate(R.layout.fragment_coach_today_clients, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this throws.
            parent!!.addView(root)
        }
        // Tracks the view id being looked up so a missing one can be reported
        var missingId = R.id.coachTodayClientsSwipeRefreshLayout
        val swipeRefreshLayout: SwipeRefreshLayout? =
            ViewBindings.findChildViewById(root, R.id.coachTodayClientsSwipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            missingId = R.id.emptyView
            val emptyView: View? = ViewBindings.findChildViewById(root, R.id.emptyView)
            if (emptyView != null) {
                // The empty view gets its own binding, which SwipeRecyclerBinding holds in place
                // of the raw view.
                val emptyViewBinding = ProfileBinding.bindImageText(emptyView)
                missingId = R.id.loadingContainer
                val loadingView: View? = ViewBindings.findChildViewById(root, R.id.loadingContainer)
                if (loadingView != null) {
                    val loading = CustomViewBinding.bindLoading(loadingView)
                    missingId = R.id.rvCoachTodayClients
                    val recyclerView: RecyclerView? = ViewBindings.findChildViewById(root, R.id.rvCoachTodayClients)
                    if (recyclerView != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        return SwipeRecyclerBinding(
                            root as ConstraintLayout,
                            swipeRefreshLayout,
                            emptyViewBinding,
                            loading,
                            recyclerView
                        )
                    }
                }
            }
        }
        // missingId is the id of the first lookup that failed; the lookups after it were never
        // tried.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
