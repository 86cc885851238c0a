/*
 * Inflates the wearables layout without attaching it, and adds it to parent only when
 * attachToParent is true. It then looks up the loading container, tab layout and view pager in
 * that order, each only after the previous one was found. missingId follows the id being tried, so
 * the exception names the first view that is absent. The root must be a ConstraintLayout or the
 * cast throws.
 */
package app.wearables3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentWearablesBinding
import app.binding.CustomViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout

/**
 * Inflates fragment_wearables and binds its required child views.
 */
val WearablesBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWearablesBinding = { inflater, parent, attachToParent ->
    val view = inflater.inflate(R.layout.fragment_wearables, parent, false)
    if (attachToParent) {
        // parent must be non-null when attachToParent is true, otherwise the !! throws
        // NullPointerException.
        parent!!.addView(view)
    }
    // Id of the view looked up last; reported when it is missing
    var missingId = R.id.loadingContainer
    var binding: FragmentWearablesBinding? = null
    val loadingView: View? = ViewBindings.findChildViewById(view, R.id.loadingContainer)
    if (loadingView != null) {
        val loadingContainer = CustomViewBinding.bindLoading(loadingView)
        missingId = R.id.wearableTabLayout
        // A view with this id that is not a TabLayout throws ClassCastException instead of being
        // reported as missing.
        val tabLayout = ViewBindings.findChildViewById<View>(view, R.id.wearableTabLayout) as TabLayout?
        if (tabLayout != null) {
            missingId = R.id.wearablesViewPager
            val pager = ViewBindings.findChildViewById<View>(view, R.id.wearablesViewPager) as ViewPager2?
            if (pager != null) {
                binding = FragmentWearablesBinding(view as ConstraintLayout, loadingContainer, tabLayout, pager)
            }
        }
    }
    binding ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
}
