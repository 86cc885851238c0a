/*
 * Holds a root ConstraintLayout and one MaterialTextView, and can build itself by inflating a
 * layout resource. inflate creates the view unattached, adds it to parent when asked, then finds
 * the text view by id and passes both views to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;

public final class TextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView textView;

    public TextBinding(ConstraintLayout constraintLayout,
            MaterialTextView materialTextView) {
        this.root = constraintLayout;
        this.textView = materialTextView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** Inflates item_coach_workout_label, a letter heading an exercise of the coach's workout review. */
    public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a ConstraintLayout for the cast on the return line, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_coach_workout_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TextBinding((ConstraintLayout) root, root.findViewById(R.id.textView));
    }
}
