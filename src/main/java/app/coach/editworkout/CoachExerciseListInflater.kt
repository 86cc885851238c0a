/*
 * Inflates fragment_coach_exercise_list into a CoachExerciseListBinding by checking four children
 * in order. The empty view is wrapped through ProfileBinding.bindImageText, and loadingContainer
 * must be a ProgressBar. The first missing view is named in the thrown error.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoachExerciseListBinding
import app.binding.ProfileBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCFloatingActionButton
import androidx.viewbinding.ViewBindings

object CoachExerciseListInflater: (LayoutInflater, ViewGroup?, Boolean) -> CoachExerciseListBinding {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): CoachExerciseListBinding {
    val root = p1.inflate(R.layout.fragment_coach_exercise_list, p2, false)
    if (p3) {
      // Requires a non-null parent when attach is true.
      p2!!.addView(root)
    }
    var id = R.id.editExerciseRv
    val editExerciseRv = ViewBindings.findChildViewById<View>(root, id) as RecyclerView?
    if (editExerciseRv != null) {
      id = R.id.emptyView
      val emptyView: View? = ViewBindings.findChildViewById<View>(root, id)
      if (emptyView != null) {
        // The empty view is turned into its own sub-binding before the FAB and progress bar are
        // looked up.
        val bindImageText_ = ProfileBinding.bindImageText(emptyView)
        id = R.id.fabAddExercises
        val fabAddExercises = ViewBindings.findChildViewById<View>(root, id) as TCFloatingActionButton?
        if (fabAddExercises != null) {
          id = R.id.loadingContainer
          // The cast requires this id to be a ProgressBar in this layout, whereas the add-circuit
          // layout binds a loading container through bindLoading.
          val loadingContainer = ViewBindings.findChildViewById<View>(root, id) as ProgressBar?
          if (loadingContainer != null) {
            return CoachExerciseListBinding(root as ConstraintLayout, editExerciseRv, bindImageText_, fabAddExercises,
                loadingContainer)
          }
        }
      }
    }
    // id still holds the last lookup attempted, so the message names the first missing view.
    val missingId = root.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }
}
