/*
 * Inflates the add_exercises_fragment layout and turns it into an AddExercisesFragmentBinding by
 * looking up every required child view by ID. If a lookup finds nothing, it throws a
 * NullPointerException that names the missing resource, so a layout that drifts from this code
 * fails at inflation rather than later. The empty-state container and the loading container each
 * get their own nested binding, through ProfileBinding.bindImageText and
 * CustomViewBinding.bindLoading. Then all the pieces go into the binding constructor.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.AddExercisesFragmentBinding
import app.binding.CustomViewBinding
import app.binding.ProfileBinding
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Because it implements the three-argument function type, this object can be passed wherever a
 * binding factory of the form (inflater, parent, attach) is expected, and it can be called like a
 * function.
 */
object AddExercisesFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AddExercisesFragmentBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): AddExercisesFragmentBinding {
        // Inflating with attach set to false always returns the layout's own root, which the
        // binding needs; passing the parent still lets that root pick up the parent's layout
        // params.
        val view = inflater.inflate(R.layout.add_exercises_fragment, viewGroup, false)
        if (attachToParent) {
            // Attaching is done by hand here, so when attachToParent is true the parent must be
            // non-null or the !! throws.
            viewGroup!!.addView(view)
        }

        val btnAddExercises = ViewBindings.findChildViewById<TCPrimaryButton>(view, R.id.btnAddExercises) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btnAddExercises)))
        val emptyView = ViewBindings.findChildViewById<View>(view, R.id.emptyView) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.emptyView)))
        val bindingImageText = ProfileBinding.bindImageText(emptyView)
        val etLayoutSearchExercise = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.etLayoutSearchExercise) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.etLayoutSearchExercise)))
        val etSearchExercise = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etSearchExercise) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.etSearchExercise)))
        val exercisesSwipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.exercisesSwipeRefreshLayout) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.exercisesSwipeRefreshLayout)))
        val loadingContainer = ViewBindings.findChildViewById<View>(view, R.id.loadingContainer) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.loadingContainer)))
        val bindingLoading = CustomViewBinding.bindLoading(loadingContainer)
        val rvExercises = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvExercises) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rvExercises)))
        // The root is cast to ConstraintLayout, so a layout whose root is another type throws
        // ClassCastException; the arguments are positional and must stay in the constructor's
        // order.
        return AddExercisesFragmentBinding(view as ConstraintLayout, btnAddExercises, bindingImageText,
            etSearchExercise, exercisesSwipeRefreshLayout, bindingLoading, rvExercises)
    }
}
