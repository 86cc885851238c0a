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
import functions.InflateFunction
import kotlin.jvm.internal.j_2

/**
 * Builds EditProfileBinding from fragment_edit_profile. The arguments are the LayoutInflater, the
 * parent ViewGroup or null, and an attach flag.
 */
object EditProfileBindingInflater: InflateFunction {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
    // Inflated without attaching, so `root` is the layout itself and not the parent.
    val root = (p1 as LayoutInflater).inflate(R.layout.fragment_edit_profile, p2 as ViewGroup?, false)
    // When the flag is true, p2 must not be null, or `!!` throws.
    if (p3 as Boolean) p2!!.addView(root)
    // `id` is set before each lookup so that the error message names the view that was not found.
    var id:Int
    id = R.id.birthdayInput
    // Every listed view is required. A missing view throws NullPointerException with its resource
    // name, and a view of another type throws ClassCastException.
    val birthdayInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id= R.id.editPhotoText
    val editPhotoText = j_2.F(root, id) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.editProfileThumbnail
    val editProfileThumbnail = j_2.F(root, id) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.emailInput
    val emailInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.firstNameInput
    val firstNameInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.genderInput
    val genderInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.heightInput
    val heightInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.lastNameInput
    val lastNameInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.loadingContainer
    // The loading container and save button are wrapped in their own bindings rather than kept as
    // plain views.
    val loadingContainer = CustomViewBinding.bindLoading(j_2.F(root, id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id)))
    id = R.id.locationInfoContainer
    // The four card containers are only checked for presence; the binding does not keep them.
    j_2.F(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.locationInput
    val locationInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.mainInfoContainer
    j_2.F(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.metricsInfoContainer
    j_2.F(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.phoneInput
    val phoneInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.profilePictureContainer
    val profilePictureContainer = j_2.F(root, id) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.profileView
    val profileView = j_2.F(root, id) as ScrollView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.saveButton
    val saveButton = CustomViewBinding.bindButton(j_2.F(root, id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id)))
    id = R.id.skypeInfoContainer
    j_2.F(root, id) as CardView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.skypeInput
    val skypeInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.timeZoneInput
    val timeZoneInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.unitsInput
    val unitsInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    id = R.id.weightInput
    val weightInput = j_2.F(root, id) as TextInputLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    // The layout root must be a ConstraintLayout. The argument order must match
    // EditProfileBinding's constructor.
    val view = EditProfileBinding(root as ConstraintLayout, birthdayInput, editPhotoText, editProfileThumbnail, emailInput, firstNameInput, genderInput, heightInput, lastNameInput, loadingContainer, locationInput, phoneInput, profilePictureContainer, profileView, saveButton, skypeInput, timeZoneInput, unitsInput, weightInput)
    return view
  }
}
