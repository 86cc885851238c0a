/*
 * Builds a WorkoutListBinding by inflating the workout list layout and looking up each view by id.
 * It fails at once, giving the resource name, when a required view is missing. The object has the
 * shape of an (inflater, parent, attach) function, so it can be passed wherever such a binding
 * factory is expected.
 */
package state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ProfileBinding
import app.binding.WorkoutListBinding
import co.mellalin.client.R
import com.google.android.material.tabs.TabLayout

internal object WorkoutListBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> WorkoutListBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): WorkoutListBinding {
        // Inflating with attach set to false returns the layout root itself rather than the
        // parent, and the view is added by hand below when attaching is asked for.
        val view = inflater.inflate(R.layout.fragment_workout_list, group, false)
        // Asking to attach with a null group throws here.
        if (attachToParent) group!!.addView(view)

        // Looks up a required view; a missing one is reported by its resource name
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )

        val buttonArrowLeft = requireView<ImageButton>(R.id.buttonArrowLeft)
        val buttonArrowRight = requireView<ImageButton>(R.id.buttonArrowRight)
        val containerDate = requireView<ConstraintLayout>(R.id.containerDate)
        // The empty-state view is checked like the others and then handed to
        // ProfileBinding.bindImageText to build its own binding.
        val emptyView = ProfileBinding.bindImageText(requireView<View>(R.id.emptyView))
        // The layout root must be a LinearLayout; any other root type makes this cast throw.
        val root = view as LinearLayout
        // These three views are looked up only to confirm they exist; they are not kept in the
        // binding.
        requireView<CardView>(R.id.noWorkoutsDetail)
        requireView<TextView>(R.id.noWorkoutsTitle)
        val recyclerView = requireView<RecyclerView>(R.id.recyclerView)
        val textMonth = requireView<TextView>(R.id.textMonth)
        val workoutEmptyGroup = requireView<Group>(R.id.workoutEmptyGroup)
        val workoutErrorText = requireView<TextView>(R.id.workoutErrorText)
        requireView<ConstraintLayout>(R.id.workoutListContent)
        val workoutListTabs = requireView<TabLayout>(R.id.workoutListTabs)
        val workoutSwipeRefreshLayout = requireView<SwipeRefreshLayout>(R.id.workoutSwipeRefreshLayout)

        return WorkoutListBinding(
            root = root,
            buttonArrowLeft = buttonArrowLeft,
            buttonArrowRight = buttonArrowRight,
            containerDate = containerDate,
            emptyView = emptyView,
            recyclerView = recyclerView,
            textMonth = textMonth,
            workoutEmptyGroup = workoutEmptyGroup,
            workoutErrorText = workoutErrorText,
            workoutListTabs = workoutListTabs,
            workoutSwipeRefreshLayout = workoutSwipeRefreshLayout
        )
    }
}
