/*
 * Inflates the wearable graphs layout and binds its two required children into a
 * FragmentWearableGraphsBinding. WearablesFragment2 hands this object to its base class as the
 * binding factory.
 */
package app.wearables3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import databinding.FragmentWearableGraphsBinding
import app.binding.ProfileBinding
import androidx.viewbinding.ViewBindings

object WearableGraphsInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentWearableGraphsBinding {
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): FragmentWearableGraphsBinding {
        // The layout is inflated unattached and then added by hand, so viewGroup must be non-null
        // whenever attachToParent is true.
        val temp: View = layoutInflater.inflate(R.layout.fragment_wearable_graphs, viewGroup, false)
        if (attachToParent) {
            viewGroup!!.addView(temp)
        }
        // The empty view is checked first, so when both children are missing the error names
        // emptyView.
        val temp2: View? = ViewBindings.findChildViewById(temp, R.id.emptyView)
        if (temp2 != null) {
            val binding = ProfileBinding.bindImageText(temp2)
            val viewById2 = ViewBindings.findChildViewById<View>(temp, R.id.rvWearablesGraph) as RecyclerView?
            if (viewById2 != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                return FragmentWearableGraphsBinding(temp as ConstraintLayout, binding, viewById2)
            }
            throw NullPointerException("Missing required view with ID: ${temp.resources.getResourceName(R.id.rvWearablesGraph)}")
        }
        throw NullPointerException("Missing required view with ID: ${temp.resources.getResourceName(R.id.emptyView)}")
    }
}
