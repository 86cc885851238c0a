/*
 * Inflates the exercise history layout and wraps its root, recycler view and progress spinner in
 * an ExerciseHistoryBinding. The layout is always inflated unattached and then added to the
 * container only when attach is true. Each required child is looked up by id, and a missing one
 * throws NullPointerException naming that id's resource, so the binding is never built with absent
 * views.
 */
package exercisehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExerciseHistoryBinding
import co.mellalin.client.R
import android.view.View
import androidx.viewbinding.ViewBindings

internal object ExerciseHistoryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ExerciseHistoryBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): ExerciseHistoryBinding {
        val __view = inflater.inflate(R.layout.fragment_exercise_history, container, false)
        // With attach true, a null container throws here.
        if (attach) container!!.addView(__view)
        val exerciseHistoryRecyclerView = ViewBindings.findChildViewById<View>(__view, R.id.exerciseHistoryRecyclerView) as RecyclerView?
        if (exerciseHistoryRecyclerView != null) {
            val progressSpinner = ViewBindings.findChildViewById<View>(__view, R.id.progressSpinner) as ProgressBar?
            if (progressSpinner != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                return ExerciseHistoryBinding(
    __view as ConstraintLayout,
    exerciseHistoryRecyclerView,
    progressSpinner,
)
            } else {
                throw NullPointerException("Missing required view with ID: " + __view.resources.getResourceName(R.id.progressSpinner))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + __view.resources.getResourceName(R.id.exerciseHistoryRecyclerView))
        }
    }
}
