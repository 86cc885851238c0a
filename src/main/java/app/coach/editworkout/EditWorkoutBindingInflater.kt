/*
 * Inflates the edit-workout layout and returns the FragmentEditWorkoutBinding that the holder's
 * mapper produces, exposed through InflateFunction with untyped arguments. The arguments are cast
 * to LayoutInflater, a nullable ViewGroup and Boolean, so wrong types throw ClassCastException.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentEditWorkoutBinding
import bindingruntime.BindingMapperHolder
import co.mellalin.client.R
import functions.InflateFunction

object EditWorkoutBindingInflater : kotlin.jvm.internal.i_2(
    3,
    FragmentEditWorkoutBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lco/mellalin/client/databinding/FragmentEditWorkoutBinding;",
    0
), InflateFunction {

    override operator fun invoke(o1: Any?, o2: Any?, attachToParent: Any?): Any {
        val inflater = o1 as LayoutInflater
        val parent: ViewGroup? = o2 as ViewGroup?
        val attach = attachToParent as Boolean
        val addsToParent = parent != null && attach
        // The child count is recorded before inflating so the views that inflation adds can be
        // found afterwards; when not attaching it stays 0.
        val childCount = if (addsToParent) parent!!.childCount else 0
        val root: View = inflater.inflate(R.layout.fragment_edit_workout, parent, attach)

        val binding = if (addsToParent) {
            // bind to the views that inflating added to the parent
            val newChildCount = parent!!.childCount
            // For example, a parent with 2 children that has 3 after inflating gives added 1, and
            // child 2 goes to mapper.b. With 4 afterwards, added is 2, and children 2 and 3 go to
            // mapper.c as an array.
            val added = newChildCount - childCount
            if (added == 1) {
                val childAt = parent.getChildAt(newChildCount - 1)
                BindingMapperHolder.mapper.b(childAt)
            } else {
                val views = arrayOfNulls<View>(added)
                for (i in 0 until added) {
                    views[i] = parent.getChildAt(i + childCount)
                }
                BindingMapperHolder.mapper.c(views)
            }
        } else {
            // Without attaching, inflate returns the layout root itself, and that root is what the
            // mapper receives.
            BindingMapperHolder.mapper.b(root)
        }

        return binding as FragmentEditWorkoutBinding
    }

}
