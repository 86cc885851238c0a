/*
 * Groups the two choices of the picture-source sheet so a caller can attach a handler to each,
 * with the root as the view the dialog shows.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of bottom_sheet_dialog_chooser: the camera and gallery options.
 */
public final class BottomSheetDialogChooserBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The two options are text views, and their click handling is left to the code that holds the
     * binding.
     */
    public final AppCompatTextView camera;
    public final AppCompatTextView gallery;

    public BottomSheetDialogChooserBinding(ConstraintLayout root, AppCompatTextView camera,
            AppCompatTextView gallery) {
        this.root = root;
        this.camera = camera;
        this.gallery = gallery;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
