/*
 * Holds the three views of one exercise row. The caller passes them in, since the class has no
 * bind or inflate of its own. getRoot hands the ConstraintLayout to any code that takes a
 * ViewBinding.
 */
package app.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import co.mellalin.client.ui.widgets.TCCheckButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

/**
 * A library exercise: its checkbox and name.
 */
public final class ItemAddExercisesBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TCCheckButton checkbox;
    public final MaterialTextView name;

    public ItemAddExercisesBinding(ConstraintLayout root, TCCheckButton checkbox, MaterialTextView name) {
        this.root = root;
        this.checkbox = checkbox;
        this.name = name;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
