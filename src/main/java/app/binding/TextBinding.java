package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ConstraintLayout root with one MaterialTextView; getRoot always returns the root, never
 * the text view.
 */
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
}
