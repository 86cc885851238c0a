/*
 * Carries the edit profile screen's views from the code that finds them to the code that uses
 * them. Each view is passed into the constructor and read back through a public field or getRoot.
 * Most inputs are TextInputLayout fields, so their text is reached through each layout's edit
 * text; no text is stored here. loadingContainer and saveButton are nested CustomViewBinding
 * objects, not plain views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/** Views of the edit profile screen (fragment_edit_profile), as EditProfileBindingInflater binds them. */
public final class EditProfileBinding implements ViewBinding {
    /**
     * rootView is what getRoot returns, so it is the view handed on as the screen's content.
     */
    public final ConstraintLayout rootView;
    public final TextInputLayout birthdayInput;
    public final MaterialTextView editPhotoText;
    public final ImageView editProfileThumbnail;
    public final TextInputLayout emailInput;
    public final TextInputLayout firstNameInput;
    public final TextInputLayout genderInput;
    public final TextInputLayout heightInput;
    public final TextInputLayout lastNameInput;
    public final CustomViewBinding loadingContainer;
    public final TextInputLayout locationInput;
    public final TextInputLayout phoneInput;
    public final ConstraintLayout profilePictureContainer;
    /**
     * profileView is the scrolling form and is a separate field from rootView, the outer
     * ConstraintLayout.
     */
    public final ScrollView profileView;
    public final CustomViewBinding saveButton;
    public final TextInputLayout skypeInput;
    public final TextInputLayout timeZoneInput;
    public final TextInputLayout unitsInput;
    public final TextInputLayout weightInput;

    /**
     * Takes nineteen arguments and keeps them as given. Many share the type TextInputLayout, so a
     * call that swaps two of them, such as heightInput and weightInput, still compiles and then
     * fills the wrong field.
     */
    public EditProfileBinding(ConstraintLayout rootView, TextInputLayout birthdayInput, MaterialTextView editPhotoText,
            ImageView editProfileThumbnail, TextInputLayout emailInput, TextInputLayout firstNameInput,
            TextInputLayout genderInput, TextInputLayout heightInput, TextInputLayout lastNameInput,
            CustomViewBinding loadingContainer, TextInputLayout locationInput, TextInputLayout phoneInput,
            ConstraintLayout profilePictureContainer, ScrollView profileView, CustomViewBinding saveButton,
            TextInputLayout skypeInput, TextInputLayout timeZoneInput, TextInputLayout unitsInput,
            TextInputLayout weightInput) {
        this.rootView = rootView;
        this.birthdayInput = birthdayInput;
        this.editPhotoText = editPhotoText;
        this.editProfileThumbnail = editProfileThumbnail;
        this.emailInput = emailInput;
        this.firstNameInput = firstNameInput;
        this.genderInput = genderInput;
        this.heightInput = heightInput;
        this.lastNameInput = lastNameInput;
        this.loadingContainer = loadingContainer;
        this.locationInput = locationInput;
        this.phoneInput = phoneInput;
        this.profilePictureContainer = profilePictureContainer;
        this.profileView = profileView;
        this.saveButton = saveButton;
        this.skypeInput = skypeInput;
        this.timeZoneInput = timeZoneInput;
        this.unitsInput = unitsInput;
        this.weightInput = weightInput;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
