/*
 * Holds the height dialog's root and its two NumberPickers, one for feet and one for inches. It
 * has no inflate or bind of its own, so whoever creates it finds the views and passes them in.
 */
package databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of the height picker dialog (dialog_height_picker): the feet and inches pickers. */
public final class DialogHeightPickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final NumberPicker feetPicker;
    public final NumberPicker inchesPicker;

    public DialogHeightPickerBinding(ConstraintLayout rootView, NumberPicker feetPicker, NumberPicker inchesPicker) {
        this.rootView = rootView;
        this.feetPicker = feetPicker;
        this.inchesPicker = inchesPicker;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
