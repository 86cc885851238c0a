/*
 * Inflates the coach activity layout and binds its child views into a ListRefreshBinding. The
 * object implements the function type (LayoutInflater, ViewGroup?, Boolean) -> ListRefreshBinding,
 * so it can be passed as a value of that type. Required children are looked up one at a time in a
 * fixed order. Nested layouts are wrapped in their own bindings before the final binding is built.
 * The first absent view ends the lookup with an exception naming its resource.
 */
package app.coach4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.CustomViewBinding
import app.binding.ListRefreshBinding
import app.binding.ProfileBinding
import app.binding.SearchTabsBinding
import co.mellalin.client.R

object CoachActivityInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListRefreshBinding {
	override fun invoke(
			inflater: LayoutInflater,
			parent: ViewGroup?,
			attachToParent: Boolean,
	): ListRefreshBinding {
		// The layout is inflated without attaching and then added by hand when asked; with
		// attachToParent true and a null parent, the !! throws NullPointerException.
		val root = inflater.inflate(R.layout.fragment_coach_activity, parent, false)
		if (attachToParent) {
			parent!!.addView(root)
		}
		// Holds the ID of the first absent view, so that a single error path after all the nested
		// checks can report it.
		val missingId: Int
		val coachActivityRecycler = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, R.id.coachActivityRecycler) as RecyclerView?
		if (coachActivityRecycler == null) {
			missingId = R.id.coachActivityRecycler
		} else {
			val coachActivitySwipeRefreshLayout = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, R.id.coachActivitySwipeRefreshLayout) as SwipeRefreshLayout?
			if (coachActivitySwipeRefreshLayout == null) {
				missingId = R.id.coachActivitySwipeRefreshLayout
			} else {
				val emptyView: View? = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, R.id.emptyView)
				if (emptyView == null) {
					missingId = R.id.emptyView
				} else {
					val emptyBinding: ProfileBinding = ProfileBinding.bindImageText(emptyView)
					val loadingContainer: View? = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, R.id.loadingContainer)
					if (loadingContainer == null) {
						missingId = R.id.loadingContainer
					} else {
						val loadingBinding: CustomViewBinding = CustomViewBinding.bindLoading(loadingContainer)
						val segmentControl: View? = androidx.viewbinding.ViewBindings.findChildViewById<View>(root, R.id.segmentControl)
						if (segmentControl == null) {
							missingId = R.id.segmentControl
						} else {
                            val segmentedBinding: SearchTabsBinding = SearchTabsBinding.bind(segmentControl)
							// The root is cast to ConstraintLayout, so a layout whose root is some
							// other view type throws ClassCastException here.
							return ListRefreshBinding(
									root as ConstraintLayout,
									coachActivityRecycler,
									coachActivitySwipeRefreshLayout,
									segmentedBinding,
									loadingBinding,
									emptyBinding,
							)
						}
					}
				}
			}
		}
		// Converts the ID into its resource name for the exception message.
		val resourceName = root.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: ".plus(resourceName))
	}
}
