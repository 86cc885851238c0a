/*
 * Inflates the coach exercise-editing layout and builds a CoachEditExerciseBinding from it, with
 * the same call shape as a generated binding's inflate. Each required child is looked up in turn
 * by id. The binding is constructed only when every lookup succeeds; otherwise the id of the first
 * missing view becomes a resource name in the thrown exception. The loading container is wrapped
 * through CustomViewBinding.bindLoading, so the binding holds that nested binding rather than the
 * raw view.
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
import app.binding.CoachEditExerciseBinding
import app.binding.CustomViewBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Same shape as a binding's inflate(inflater, parent, attachToParent).
 */
object CoachEditExerciseBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CoachEditExerciseBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): CoachEditExerciseBinding {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which the later ConstraintLayout cast and the lookups under root rely on;
        // attaching is then done by hand.
        val root: View = inflater.inflate(R.layout.fragment_coach_edit_exercise, group, false)
        if (attachToParent) {
            // Attaching needs a non-null group, since the !! throws NullPointerException
            // otherwise; the root becomes the parent's last child.
            group!!.addView(root)
        }

        // id of the view being looked up, reported if it is missing
        var id = R.id.btn_assessment
        // Each lookup first stores its id in id, so a missing view falls through to the throw with
        // that id still set. For example, if grp_assessment is absent, id holds grp_assessment and
        // the message names it.
        val button = ViewBindings.findChildViewById<View>(root, R.id.btn_assessment) as MaterialButton?
        if (button != null) {
            id = R.id.btn_edit_save
            val button1 = ViewBindings.findChildViewById<View>(root, R.id.btn_edit_save) as TCPrimaryButton?
            if (button1 != null) {
                id = R.id.edt_edit_exercise_name
                val text = ViewBindings.findChildViewById<View>(root, R.id.edt_edit_exercise_name) as EditText?
                if (text != null) {
                    id = R.id.edt_edit_instructions
                    val text1 = ViewBindings.findChildViewById<View>(root, R.id.edt_edit_instructions) as EditText?
                    if (text1 != null) {
                        id = R.id.grp_assessment
                        val group1 = ViewBindings.findChildViewById<View>(root, R.id.grp_assessment) as Group?
                        if (group1 != null) {
                            id = R.id.grp_linked_videos
                            val group2 = ViewBindings.findChildViewById<View>(root, R.id.grp_linked_videos) as Group?
                            if (group2 != null) {
                                id = R.id.loadingContainer
                                val loadingView = ViewBindings.findChildViewById<View>(root, R.id.loadingContainer)
                                if (loadingView != null) {
                                    // bindLoading runs as soon as the container is found, before
                                    // the later views are checked, so its result is thrown away if
                                    // a later view is missing.
                                    val loadingBinding = CustomViewBinding.bindLoading(loadingView)
                                    id = R.id.rv_linked_videos
                                    val recyclerView =
                                        ViewBindings.findChildViewById<View>(root, R.id.rv_linked_videos) as RecyclerView?
                                    if (recyclerView != null) {
                                        id = R.id.tvEditWarmUpInstructions
                                        // The two text views and three dividers are only checked
                                        // for presence and are not passed to the binding, yet a
                                        // missing one still aborts with the exception.
                                        if (ViewBindings.findChildViewById<View>(root, R.id.tvEditWarmUpInstructions)
                                                as MaterialTextView? != null) {
                                            id = R.id.tvName
                                            if (ViewBindings.findChildViewById<View>(root, R.id.tvName)
                                                    as MaterialTextView? != null) {
                                                id = R.id.viewDivider1
                                                if (ViewBindings.findChildViewById<View>(root, R.id.viewDivider1) != null) {
                                                    id = R.id.viewDivider2
                                                    if (ViewBindings.findChildViewById<View>(root, R.id.viewDivider2) != null) {
                                                        id = R.id.viewDivider3
                                                        if (ViewBindings.findChildViewById<View>(root, R.id.viewDivider3) != null) {
                                                            // This is reached only after all thirteen lookups
                                                            // succeed, and the root must be a ConstraintLayout
                                                            // or the cast throws ClassCastException.
                                                            return CoachEditExerciseBinding(
                                                                root as ConstraintLayout, button, button1, text,
                                                                text1, group1, group2, loadingBinding, recyclerView
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name for the message, and the
        // failure surfaces as a NullPointerException.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
