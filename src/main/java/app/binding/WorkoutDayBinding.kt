/*
 * Binds a workout day label inside a frame for layouts whose roots differ in type, with the root
 * cast in getRoot chosen by variant. bind builds variant 3 from a FrameLayout root that also
 * serves as frame.
 */
package app.binding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import co.mellalin.client.ui.video.OnInterceptTouchEventDelegateFrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

// One class serves several layouts; variant tells which one and so the type of rootView.
class WorkoutDayBinding(@JvmField val rootView: ViewGroup, @JvmField val dayText: View, @JvmField val frame: View, @JvmField val variant: Int) : ViewBinding {

    fun frameRoot(): FrameLayout = when (variant) {
        0 -> rootView as FrameLayout
        else -> rootView as FrameLayout
    }

    fun constraintRoot(): ConstraintLayout = when (variant) {
        1 -> rootView as ConstraintLayout
        else -> rootView as ConstraintLayout
    }

    override fun getRoot(): View = when (variant) {
        0 -> frameRoot()
        1 -> constraintRoot()
        // Variant 2 casts to OnInterceptTouchEventDelegateFrameLayout rather than going through
        // frameRoot, so its root must be of that class.
        2 -> rootView as OnInterceptTouchEventDelegateFrameLayout
        3 -> frameRoot()
        else -> constraintRoot()
    }
    
    companion object {
        @JvmStatic
        fun bind(frame: View): WorkoutDayBinding {
            val dayText = ViewBindings.findChildViewById<View>(frame, R.id.editWorkoutDayText) as TextView?
            if (dayText == null) {
                throw NullPointerException("Missing required view with ID: " + frame.resources.getResourceName(R.id.editWorkoutDayText))
            }
            // The cast runs after the label is found, so a root that is not a FrameLayout throws
            // ClassCastException only then.
            val layout = frame as FrameLayout
            // The same FrameLayout fills both rootView and frame, and variant 3 makes getRoot go
            // through frameRoot.
            return WorkoutDayBinding(layout, dayText, layout, 3)

        }
    }

}
