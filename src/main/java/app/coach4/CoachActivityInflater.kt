package app.coach4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.CustomViewBinding
import app.binding.FragmentCoachActivityBinding
import app.binding.ProfileBinding
import app.binding.SearchTabsBinding
import co.mellalin.client.R

object CoachActivityInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentCoachActivityBinding {
	override fun invoke(
			inflater: LayoutInflater,
			parent: ViewGroup?,
			attachToParent: Boolean,
	): FragmentCoachActivityBinding {
		// Inflated detached and added by hand. attachToParent true with a null parent throws
		// NullPointerException.
		val root = inflater.inflate(R.layout.fragment_coach_activity, parent, false)
		if (attachToParent) {
			parent!!.addView(root)
		}
		// Views are checked in a fixed order, and only the first missing ID is reported.
		val missingId: Int
		val coachActivityRecycler = kotlin.jvm.internal.j_2.F(root, R.id.coachActivityRecycler) as RecyclerView?
		if (coachActivityRecycler == null) {
			missingId = R.id.coachActivityRecycler
		} else {
			val coachActivitySwipeRefreshLayout = kotlin.jvm.internal.j_2.F(root, R.id.coachActivitySwipeRefreshLayout) as SwipeRefreshLayout?
			if (coachActivitySwipeRefreshLayout == null) {
				missingId = R.id.coachActivitySwipeRefreshLayout
			} else {
				val emptyView: View? = kotlin.jvm.internal.j_2.F(root, R.id.emptyView)
				if (emptyView == null) {
					missingId = R.id.emptyView
				} else {
					val emptyBinding: ProfileBinding = ProfileBinding.bindImageText(emptyView)
					val loadingContainer: View? = kotlin.jvm.internal.j_2.F(root, R.id.loadingContainer)
					if (loadingContainer == null) {
						missingId = R.id.loadingContainer
					} else {
						val loadingBinding: CustomViewBinding = CustomViewBinding.bindLoading(loadingContainer)
						val segmentControl: View? = kotlin.jvm.internal.j_2.F(root, R.id.segmentControl)
						if (segmentControl == null) {
							missingId = R.id.segmentControl
						} else {
                            val segmentedBinding: SearchTabsBinding = SearchTabsBinding.bind(segmentControl)
							// Throws ClassCastException if the layout's root is not a
							// ConstraintLayout.
							return FragmentCoachActivityBinding(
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
		// The resource name makes the error identify which required view is absent.
		val resourceName = root.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: ".plus(resourceName))
	}
}
