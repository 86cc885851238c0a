/*
 * Keeps the notes sheet's root, its text field and that field's TextInputLayout, as passed in by
 * whoever found them.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of edit_notes_bottom_sheet: the day's notes field. */
public final class EditNotesBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextInputEditText etAddNotes;
    public final TextInputLayout tilAddNotes;

    /**
     * Both field views come in separately. With Material text fields, the hint and error belong on
     * the TextInputLayout and the typed text on the TextInputEditText.
     */
    public EditNotesBinding(ConstraintLayout root, TextInputEditText etAddNotes, TextInputLayout tilAddNotes) {
        this.root = root;
        this.etAddNotes = etAddNotes;
        this.tilAddNotes = tilAddNotes;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
