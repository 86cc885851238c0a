/*
 * Inflates the habit tracker screen layout and builds a ScreenListBinding from its child views,
 * and can be called as a function of inflater, container and attach flag. Views are looked up in a
 * fixed order, and each lookup first records its ID, so the exception names the first view that is
 * missing. The loading container is bound through CustomViewBinding before the lists are looked
 * up. The companion offers one shared instance.
 */
package app.ui.habittracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import app.binding.CustomViewBinding
import app.binding.ScreenListBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Handle the request to inflate the layout and return the binding.
 */
class HabitTrackerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ScreenListBinding {
    /**
     * Inflates the layout and returns the binding.
     *
     * @param layoutInflater the layout inflater
     * @param container the container
     * @param attachToParent whether to attach to the parent
     * @return the binding
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ScreenListBinding {
        // The layout is inflated without attaching so that it can be added by hand below; when
        // attachToParent is true, a null container fails here with a NullPointerException.
        val rootView = layoutInflater.inflate(R.layout.fragment_habit_tracker, container, false)
        if (attachToParent) {
            container!!.addView(rootView)
        }
        // ID of the view currently looked up, reported if that view is missing
        var missingId = R.id.edtHabitTrackerDate
        val edtHabitTrackerDate = ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.edtHabitTrackerDate)
        if (edtHabitTrackerDate != null) {
            // Each ID is assigned just before its lookup. For example, if rvHabitTracker is
            // absent, missingId still holds R.id.rvHabitTracker and the message names that
            // resource.
            missingId = R.id.loadingContainer
            val loadingContainer = ViewBindings.findChildViewById<View>(rootView, R.id.loadingContainer)
            if (loadingContainer != null) {
                val loading = CustomViewBinding.bindLoading(loadingContainer)
                missingId = R.id.rvHabitTracker
                val rvHabitTracker = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvHabitTracker)
                if (rvHabitTracker != null) {
                    missingId = R.id.rvHabitTrackerCompletedTasks
                    val rvHabitTrackerCompletedTasks =
                        ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvHabitTrackerCompletedTasks)
                    if (rvHabitTrackerCompletedTasks != null) {
                        missingId = R.id.svHabitTrackerList
                        val svHabitTrackerList =
                            ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.svHabitTrackerList)
                        if (svHabitTrackerList != null) {
                            missingId = R.id.tilHabitTrackerDate
                            // The text input layout is only checked for presence; it is not passed
                            // to the binding.
                            if ((ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.tilHabitTrackerDate)) != null) {
                                missingId = R.id.tvHabitTrackerCompletedHeader
                                val tvHabitTrackerCompletedHeader =
                                    ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.tvHabitTrackerCompletedHeader)
                                if (tvHabitTrackerCompletedHeader != null) {
                                    // The root is cast to ConstraintLayout, so a layout with any
                                    // other root type fails here with ClassCastException.
                                    return ScreenListBinding(
                                        rootView as ConstraintLayout,
                                        edtHabitTrackerDate,
                                        loading,
                                        rvHabitTracker,
                                        rvHabitTrackerCompletedTasks,
                                        svHabitTrackerList,
                                        tvHabitTrackerCompletedHeader
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gets the resource name rather than
        // the raw number.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * Exposed as a plain static field for Java callers; the class holds no state, so one
         * instance serves every call.
         */
        @JvmField
        val instance = HabitTrackerBindingInflater()
    }
}
