/*
 * Holds the views of the collapsible instructions block for the code that drives it. The
 * constructor stores the five views as given, and getRoot returns root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the collapsing instructions block: its title, the container that collapses and the
 * text; instructionsLayout is the root again.
 */
public final class CollapsingInstructionsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout collapsingContainer;
    public final TextView collapsingTitle;
    public final TextView instructionText;
    /**
     * This field is assigned separately from root, and nothing here checks that the two arguments
     * are the same view.
     */
    public final ConstraintLayout instructionsLayout;

    public CollapsingInstructionsBinding(ConstraintLayout root, ConstraintLayout collapsingContainer,
            TextView collapsingTitle, TextView instructionText, ConstraintLayout instructionsLayout) {
        this.root = root;
        this.collapsingContainer = collapsingContainer;
        this.collapsingTitle = collapsingTitle;
        this.instructionText = instructionText;
        this.instructionsLayout = instructionsLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
