/*
 * Inflates the goals fragment layout and builds a FragmentGoalsBinding from its children, failing
 * at once when any expected child is absent. The object is itself a function of inflater, parent
 * and attach flag, the same shape as a generated binding's inflate method. Each child is found by
 * id. Two nested sections, the empty view and the loading container, are wrapped by helper
 * binders. The root and the four kept parts then go into the binding constructor.
 */
package goals2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import co.mellalin.client.R
import app.binding.CustomViewBinding
import co.mellalin.client.databinding.FragmentGoalsBinding
import app.binding.ProfileBinding

object GoalsFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentGoalsBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): FragmentGoalsBinding {
        // Inflation never attaches on its own, and attaching is done by hand below, so the value
        // returned here is the inflated view itself and not the parent.
        inflater.inflate(R.layout.fragment_goals, group, false).let {
            if (attachToParent) {
                // Throws if attachToParent is true but group is null.
                group!!.addView(it)
            }
            // Required in the layout, though the binding does not keep it
            ViewBindings.findChildViewById<ConstraintLayout>(it, R.id.constraintLayout) ?:
                throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.constraintLayout)}")
            // descriptionText is checked for presence only, like the views marked above.
            ViewBindings.findChildViewById<TextView>(it, R.id.descriptionText) ?:
                throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.descriptionText)}")
            // Each missing id raises a NullPointerException that names the resource, so a layout
            // change shows up at inflation time.
            val emptyViewBinding = ViewBindings.findChildViewById<View>(it, R.id.emptyView) ?:
                throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.emptyView)}")
            val emptyViewBinder = ProfileBinding.bindImageText(emptyViewBinding)
            val goalsText = ViewBindings.findChildViewById<TextView>(it, R.id.goalsText) ?:
                throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.goalsText)}")
            val goalsView = ViewBindings.findChildViewById<ConstraintLayout>(it, R.id.goalsView) ?:
                throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.goalsView)}")
            val loadingContainerBinding = ViewBindings.findChildViewById<View>(it, R.id.loadingContainer) ?:
                throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.loadingContainer)}")
            val loadingContainerBinder = CustomViewBinding.bindLoading(loadingContainerBinding)
            // Required in the layout, though the binding does not keep it
            ViewBindings.findChildViewById<ScrollView>(it, R.id.scrollGoals) ?:
                throw NullPointerException("Missing required view with ID: ${it.resources.getResourceName(R.id.scrollGoals)}")

            // The cast fails with a ClassCastException if the layout's root is not a
            // ConstraintLayout.
            val binding = FragmentGoalsBinding(
                it as ConstraintLayout,
                emptyViewBinder,
                goalsText,
                goalsView,
                loadingContainerBinder
            )

            return binding
        }
    }
}
