package app.ui.habittracker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import app.binding.CustomViewBinding
import co.mellalin.client.databinding.FragmentHabitTrackerBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/**
 * Handle the request to inflate the layout and return the binding.
 */
class HabitTrackerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentHabitTrackerBinding {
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
    ): FragmentHabitTrackerBinding {
        // Inflation never attaches to the container. When attachToParent is true the view is added
        // by hand, so the container must be non-null there or the !! throws.
        val rootView = layoutInflater.inflate(R.layout.fragment_habit_tracker, container, false)
        if (attachToParent) {
            container!!.addView(rootView)
        }
        // ID of the view currently looked up, reported if that view is missing
        var missingId = R.id.edtHabitTrackerDate
        val edtHabitTrackerDate = kotlin.jvm.internal.j_2.F(rootView, R.id.edtHabitTrackerDate) as TextInputEditText?
        if (edtHabitTrackerDate != null) {
            // missingId is updated before each lookup, so the first absent view in this order is
            // the one reported. Moving a lookup changes which ID a broken layout names.
            missingId = R.id.loadingContainer
            val loadingContainer = kotlin.jvm.internal.j_2.F(rootView, R.id.loadingContainer) as View?
            if (loadingContainer != null) {
                val loading = CustomViewBinding.bindLoading(loadingContainer)
                missingId = R.id.rvHabitTracker
                val rvHabitTracker = kotlin.jvm.internal.j_2.F(rootView, R.id.rvHabitTracker) as RecyclerView?
                if (rvHabitTracker != null) {
                    missingId = R.id.rvHabitTrackerCompletedTasks
                    val rvHabitTrackerCompletedTasks =
                        kotlin.jvm.internal.j_2.F(rootView, R.id.rvHabitTrackerCompletedTasks) as RecyclerView?
                    if (rvHabitTrackerCompletedTasks != null) {
                        missingId = R.id.svHabitTrackerList
                        val svHabitTrackerList =
                            kotlin.jvm.internal.j_2.F(rootView, R.id.svHabitTrackerList) as NestedScrollView?
                        if (svHabitTrackerList != null) {
                            missingId = R.id.tilHabitTrackerDate
                            // tilHabitTrackerDate is not kept in the binding, but the layout must
                            // still contain it or inflation fails.
                            if ((kotlin.jvm.internal.j_2.F(rootView, R.id.tilHabitTrackerDate) as TextInputLayout?) != null) {
                                missingId = R.id.tvHabitTrackerCompletedHeader
                                val tvHabitTrackerCompletedHeader =
                                    kotlin.jvm.internal.j_2.F(rootView, R.id.tvHabitTrackerCompletedHeader) as MaterialTextView?
                                if (tvHabitTrackerCompletedHeader != null) {
                                    // The root of the layout must be a ConstraintLayout, otherwise
                                    // this cast throws ClassCastException.
                                    return FragmentHabitTrackerBinding(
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
        // The message carries the full resource name in Android's "package:type/entry" form, such
        // as "<package>:id/rvHabitTracker", rather than the raw integer ID.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * One shared instance is enough because the inflater keeps no state.
     */
    companion object {
        @JvmField
        val instance = HabitTrackerBindingInflater()
    }
}
