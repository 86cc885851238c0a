/*
 * Builds the create-habit-task screen's views into a PrimaryButtonFormBinding. It inflates the
 * layout, optionally attaches it to the container, then looks up each required child below the
 * root. A child absent from the layout throws through missingView with its resource name. A child
 * of another widget type fails at its cast, so a returned binding always has every field set.
 */
package app.coach.editworkout

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CustomViewBinding
import app.binding.PrimaryButtonFormBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.textview.MaterialTextView

/**
 * Inflates the coach "create habit task" layout and binds its required child views.
 */
object CoachCreateHabitTaskBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> PrimaryButtonFormBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): PrimaryButtonFormBinding {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than the container, which the ConstraintLayout cast at the return relies on; attaching
        // is then done by hand.
        val root = inflater.inflate(R.layout.fragment_coach_create_habit_task, container, false)
        if (attachToParent) {
            // With attachToParent true, a null container throws here.
            container!!.addView(root)
        }
        val btn_edit_save_ =
            ViewBindings.findChildViewById<View>(root, R.id.btn_edit_save) as TCPrimaryButton?
                ?: root.missingView(R.id.btn_edit_save)
        val edt_edit_instructions_ =
            ViewBindings.findChildViewById<View>(root, R.id.edt_edit_instructions) as EditText?
                ?: root.missingView(R.id.edt_edit_instructions)
        val edt_task_name_ =
            ViewBindings.findChildViewById<View>(root, R.id.edt_task_name) as EditText?
                ?: root.missingView(R.id.edt_task_name)
        val loadingContainer_ =
            ViewBindings.findChildViewById<View>(root, R.id.loadingContainer) as View?
                ?: root.missingView(R.id.loadingContainer)
        val loading_ = CustomViewBinding.bindLoading(loadingContainer_)
        // These two labels are not kept in the binding, but are still looked up so a layout
        // without them fails at inflation.
        ViewBindings.findChildViewById<View>(root, R.id.tvEditTaskInstructions) as MaterialTextView?
            ?: root.missingView(R.id.tvEditTaskInstructions)
        ViewBindings.findChildViewById<View>(root, R.id.tvName) as MaterialTextView? ?: root.missingView(R.id.tvName)
        // The name field is passed before the instructions field, the reverse of the lookup order
        // above.
        return PrimaryButtonFormBinding(
            root as ConstraintLayout,
            btn_edit_save_,
            edt_task_name_,
            edt_edit_instructions_,
            loading_,
        )
    }

    /**
     * Declared as Nothing, so each elvis branch above yields a non-null view; getResourceName puts
     * the readable resource name in the message instead of the raw integer.
     */
    private fun View.missingView(id: Int): Nothing {
        val name = this.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
