/*
 * Builds the binding for the edit-notes sheet by inflating its layout and checking five child
 * views by id in order. Only the root, the notes text field and its input layout go into the
 * binding, while divider, horizontalLineView and notesTitle are only required to exist.
 */
package app.ui.habittracker

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EditNotesBinding
import co.mellalin.client.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

object EditNotesBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, EditNotesBinding> {

    /**
     * If p3 is true, p2 must be non-null, or the !! throws.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): EditNotesBinding {
        val root = p1.inflate(R.layout.edit_notes_bottom_sheet, p2, false)
        if (p3) {
            p2!!.addView(root)
        }
        var rootAbove = root
        // i tracks the id under lookup, so the exception below names the first one missing.
        var i = R.id.divider
        ViewBindings.findChildViewById<View>(rootAbove, i)?.run {
            i = R.id.etAddNotes
            (ViewBindings.findChildViewById<TextInputEditText>(rootAbove, i))?.let { editField ->
                i = R.id.horizontalLineView
                ViewBindings.findChildViewById<View>(rootAbove, i)?.run {
                    i = R.id.notesTitle
                    (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.run {
                        i = R.id.tilAddNotes
                        (ViewBindings.findChildViewById<TextInputLayout>(rootAbove, i))?.let { tilAddNotes ->
                            return EditNotesBinding(
                                rootAbove as ConstraintLayout,
                                editField,
                                tilAddNotes
                            )
                        }
                    }

                }
            }
        }
        // Reached only if a lookup returned null; the root must also be a ConstraintLayout for a
        // successful return.
        val missingId = rootAbove.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
