/*
 * Inflates the edit-profile layout and gathers its required child views into an
 * EditProfileBinding. Each view is looked up by ID under the root and cast to its expected widget
 * type. The first missing ID stops inflation with a NullPointerException that names that resource.
 * Two views go through CustomViewBinding helpers instead of a plain cast. Four card containers
 * only have to exist and are not passed on. HeightWeightItemClickListener reads its height and
 * weight inputs from the resulting binding.
 */
package profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.binding.CustomViewBinding
import app.binding.EditProfileBinding
import androidx.viewbinding.ViewBindings
import android.view.View

/**
 * The object has the same (inflater, parent, attach) shape as LayoutInflater.inflate, so callers
 * can pass it wherever that function type is expected.
 */
object EditProfileBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> EditProfileBinding {
  override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): EditProfileBinding {
    // The view is always inflated unattached so that the root, not the parent, is returned;
    // attaching is done by hand on the next line.
    val root = p1.inflate(R.layout.fragment_edit_profile, p2, false)
    // When attach is true the parent must be non-null, otherwise the !! throws before any view is
    // looked up.
    if (p3) p2!!.addView(root)
    // The variable is reassigned before every lookup so the exception message always names the ID
    // whose lookup failed.
    var id:Int
    id = R.id.birthdayInput
    // The nullable cast lets an absent view fall through to the throw, while a present view of
    // another class fails the cast with ClassCastException instead.
    val birthdayInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id= R.id.editPhotoText
    val editPhotoText = ViewBindings.findChildViewById<View>(root, id) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.editProfileThumbnail
    val editProfileThumbnail = ViewBindings.findChildViewById<View>(root, id) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.emailInput
    val emailInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.firstNameInput
    val firstNameInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.genderInput
    val genderInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.heightInput
    val heightInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.lastNameInput
    val lastNameInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.loadingContainer
    // The loading container is passed untyped to CustomViewBinding.bindLoading, and the binding
    // stores what that call returns.
    val loadingContainer = CustomViewBinding.bindLoading(ViewBindings.findChildViewById<View>(root, id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id)))
    id = R.id.locationInfoContainer
    // This card is only checked for presence; the result is discarded and the binding has no field
    // for it, as with the other three cards.
    ViewBindings.findChildViewById<View>(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.locationInput
    val locationInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.mainInfoContainer
    ViewBindings.findChildViewById<View>(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.metricsInfoContainer
    ViewBindings.findChildViewById<View>(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.phoneInput
    val phoneInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.profilePictureContainer
    val profilePictureContainer = ViewBindings.findChildViewById<View>(root, id) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.profileView
    val profileView = ViewBindings.findChildViewById<View>(root, id) as ScrollView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.saveButton
    // Like the loading container, the save button goes through a CustomViewBinding helper rather
    // than a cast.
    val saveButton = CustomViewBinding.bindButton(ViewBindings.findChildViewById<View>(root, id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id)))
    id = R.id.skypeInfoContainer
    ViewBindings.findChildViewById<View>(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.skypeInput
    val skypeInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.timeZoneInput
    val timeZoneInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.unitsInput
    val unitsInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.weightInput
    val weightInput = ViewBindings.findChildViewById<View>(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    // Fields are passed by position in the same alphabetical-by-ID order as the lookups, and many
    // share the TextInputLayout type. Reordering one list without the other would still compile
    // but would mix up fields. The root must be a ConstraintLayout or this cast throws.
    val view = EditProfileBinding(root as ConstraintLayout, birthdayInput, editPhotoText, editProfileThumbnail, emailInput, firstNameInput, genderInput, heightInput, lastNameInput, loadingContainer, locationInput, phoneInput, profilePictureContainer, profileView, saveButton, skypeInput, timeZoneInput, unitsInput, weightInput)
    return view
  }
}
