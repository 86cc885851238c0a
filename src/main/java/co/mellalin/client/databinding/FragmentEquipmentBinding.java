/*
 * Holds the views of the equipment screen so code reaches them by field. The constructor stores
 * each reference as given, and getRoot returns the ConstraintLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.CustomViewBinding;
import co.mellalin.client.ui.widgets.TCPrimaryButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of the equipment screen (fragment_equipment), as EquipmentBindingInflater binds them. */
public final class FragmentEquipmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout equipmentContainer;
    /**
     * The entered text is read from this TextInputEditText, while Material shows hint and error
     * text through the TextInputLayout beside it. Both are kept so code can reach either.
     */
    public final TextInputEditText equipmentText;
    public final TextInputLayout equipmentTextInputLayout;
    public final TCPrimaryButton equipmentUpdateButton;
    /**
     * The loading state is a nested CustomViewBinding, so its views are reached through that
     * binding rather than directly.
     */
    public final CustomViewBinding loadingContainer;

    /**
     * Arguments are stored unchecked; all must come from the same inflated fragment_equipment.
     */
    public FragmentEquipmentBinding(ConstraintLayout rootView, ConstraintLayout equipmentContainer,
            TextInputEditText equipmentText, TextInputLayout equipmentTextInputLayout,
            TCPrimaryButton equipmentUpdateButton, CustomViewBinding loadingContainer) {
        this.rootView = rootView;
        this.equipmentContainer = equipmentContainer;
        this.equipmentText = equipmentText;
        this.equipmentTextInputLayout = equipmentTextInputLayout;
        this.equipmentUpdateButton = equipmentUpdateButton;
        this.loadingContainer = loadingContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
