/*
 * Builds the circuit editor's views into a CoachEditCircuitBinding in one pass: inflate the
 * layout, optionally attach it to the container, look up each required child below the root, then
 * call the binding constructor. A child absent from the layout throws through missingView with its
 * resource name, and a child of another widget type fails at its cast, so a returned binding
 * always has every field set. The object holds no state, so each invocation creates fresh views.
 */
package app.coach.editworkout

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.binding.CoachEditCircuitBinding
import app.binding.CustomViewBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Inflates the coach circuit editor layout and binds its required child views.
 */
object CoachEditCircuitBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CoachEditCircuitBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): CoachEditCircuitBinding {
        // attachToParent is passed as false so inflate hands back the layout root itself, which is
        // later cast to ConstraintLayout; a root of another type would throw there.
        val root = inflater.inflate(R.layout.fragment_coach_edit_circuit, container, false)
        if (attachToParent) {
            // The container must be non-null when attachToParent is true, or this throws.
            container!!.addView(root)
        }
        val btn_add_video_ =
            ViewBindings.findChildViewById<View>(root, R.id.btn_add_video) as MaterialButton?
                ?: root.missingView(R.id.btn_add_video)
        val btn_assessment_ =
            ViewBindings.findChildViewById<View>(root, R.id.btn_assessment) as MaterialButton?
                ?: root.missingView(R.id.btn_assessment)
        val btn_edit_save_ =
            ViewBindings.findChildViewById<View>(root, R.id.btn_edit_save) as TCPrimaryButton?
                ?: root.missingView(R.id.btn_edit_save)
        val edt_edit_exercise_name_ =
            ViewBindings.findChildViewById<View>(root, R.id.edt_edit_exercise_name) as EditText?
                ?: root.missingView(R.id.edt_edit_exercise_name)
        val edt_edit_instructions_ =
            ViewBindings.findChildViewById<View>(root, R.id.edt_edit_instructions) as EditText?
                ?: root.missingView(R.id.edt_edit_instructions)
        val grp_assessment_ =
            ViewBindings.findChildViewById<View>(root, R.id.grp_assessment) as Group?
                ?: root.missingView(R.id.grp_assessment)
        val loadingContainer_ =
            ViewBindings.findChildViewById<View>(root, R.id.loadingContainer) as View?
                ?: root.missingView(R.id.loadingContainer)
        // The loading binding is derived from the container view, so the container lookup has to
        // succeed first.
        val loading_ = CustomViewBinding.bindLoading(loadingContainer_)
        val rv_linked_videos_ =
            ViewBindings.findChildViewById<View>(root, R.id.rv_linked_videos) as RecyclerView?
                ?: root.missingView(R.id.rv_linked_videos)
        // The warm-up label, the name label and the three dividers are not stored in the binding;
        // they are checked only so a layout missing any of them fails here rather than later.
        ViewBindings.findChildViewById<View>(root, R.id.tvEditWarmUpInstructions) as MaterialTextView?
            ?: root.missingView(R.id.tvEditWarmUpInstructions)
        ViewBindings.findChildViewById<View>(root, R.id.tvName) as MaterialTextView? ?: root.missingView(R.id.tvName)
        ViewBindings.findChildViewById<View>(root, R.id.viewDivider1) as View? ?: root.missingView(R.id.viewDivider1)
        ViewBindings.findChildViewById<View>(root, R.id.viewDivider2) as View? ?: root.missingView(R.id.viewDivider2)
        ViewBindings.findChildViewById<View>(root, R.id.viewDivider3) as View? ?: root.missingView(R.id.viewDivider3)
        // Arguments follow the lookup order above, with loading taking the place of its container.
        return CoachEditCircuitBinding(
            root as ConstraintLayout,
            btn_add_video_,
            btn_assessment_,
            btn_edit_save_,
            edt_edit_exercise_name_,
            edt_edit_instructions_,
            grp_assessment_,
            loading_,
            rv_linked_videos_,
        )
    }

    /**
     * Never returns normally: it throws a NullPointerException whose message names the ID's
     * resource, and an ID unknown to the resources would instead make getResourceName throw.
     */
    private fun View.missingView(id: Int): Nothing {
        val name = this.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
