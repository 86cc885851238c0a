/*
 * Screen for editing a profile. It binds its views through EditProfileBinding, paints the
 * change-photo text, its drawable and each listed input layout with theme colors, then observes
 * three live sources: the profile, the chooser's result and the country list. Each source goes to
 * its own EditProfileStateHandler, told apart by the numbers 0, 1 and 2, and the profile view
 * model is refreshed once all three observers are registered. setPhoneFormat can swap the phone
 * mask at any time and keeps one watcher on the field. showHeightPicker builds a feet and inches
 * dialog by hand and passes the confirmed values to HeightPickedListener.
 */
package co.mellalin.client.ui.account.profile

import app.imageupload.ProfileViewModel
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import app.binding.EditProfileBinding
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import app.coach.BaseToolbarFragment
import app.coroutine.CountriesViewModel
import app.theme.ThemeColors
import app.util.hideKeyboard
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.textfield.TextInputLayout
import databinding.DialogHeightPickerBinding
import extensions.applyThemeColors
import extensions.enableCoachMenu
import extensions.observeLiveData
import inputmask.MaskedTextWatcher
import maskstrategy.AffinityStrategy
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.EditProfileBindingInflater
import profile.EditProfileStateHandler
import profile.HeightPickedListener
import views.applyRoundedOutline
import app.coach.RoundedOutlineProvider

class EditProfileFragment : BaseToolbarFragment<EditProfileBinding>(EditProfileBindingInflater) {
    /**
     * Remembers the active mask so setPhoneFormat can detach it before attaching a new one; it
     * stays null until a format is first set.
     */
    var phoneMaskWatcher: MaskedTextWatcher? = null
    /** The unit shown in the units field; a pick converts height and weight from it. */
    var selectedUnit: String = ""
    /**
     * Scoped to this fragment, while the two view models below are shared with every fragment of
     * the same activity.
     */
    val profileViewModel = viewModel<ProfileViewModel>()
    /** The chooser sheet and the country sheet hand their picks over through the activity's view models. */
    val chooserViewModel = activityViewModel<ChooserViewModel>()
    val countriesViewModel = activityViewModel<CountriesViewModel>()

    /**
     * Unwraps the lazy holder; the first call resolves the view model through Koin.
     */
    fun viewModel(): ProfileViewModel = profileViewModel.value

    fun setPhoneFormat(format: String) {
        // With no edit text inside the layout, the call does nothing and any earlier watcher stays
        // attached.
        val editText = binding.phoneInput.editText ?: return
        // Detaching the previous watcher first stops two masks from rewriting the same text.
        editText.removeTextChangedListener(phoneMaskWatcher)
        val watcher = MaskedTextWatcher(format, emptyList(), AffinityStrategy.WHOLE_STRING, editText)
        editText.addTextChangedListener(watcher)
        // The watcher is also the focus listener, which replaces any focus listener set earlier on
        // this field.
        editText.onFocusChangeListener = watcher
        phoneMaskWatcher = watcher
    }

    /**
     * Resets the chooser's pick only after the view is gone, so a later screen does not receive this
     * screen's leftover photo.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chooserViewModel.value.resultData.value = ChooserViewStateEmpty.EMPTY
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        enableCoachMenu()
        view.hideKeyboard()
        binding.editProfileThumbnail.applyRoundedOutline(RoundedOutlineProvider())
        val saveButton = binding.saveButton.content as TCPrimaryButton
        saveButton.setText(getString(R.string.save))

        val changePhoto = binding.editPhotoText
        changePhoto.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
        // The same secondary color is used for the text and for its compound drawables.
        // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
        // color.
        val valueOf = ColorStateList.valueOf(Color.parseColor(ThemeColors.getSecondaryColor()))
        TextViewCompat.setCompoundDrawableTintList(changePhoto, valueOf)
        listOf<TextInputLayout>(
            binding.firstNameInput, binding.lastNameInput, binding.emailInput, binding.phoneInput, binding.weightInput,
            binding.genderInput, binding.locationInput, binding.timeZoneInput, binding.unitsInput, binding.skypeInput,
        ).forEach { it.applyThemeColors() }

        // The second argument selects which source a handler serves: 0 for the profile, 1 for the
        // chooser's pick, 2 for the countries. All three observers are bound to the view
        // lifecycle.
        observeLiveData(viewLifecycleOwner, viewModel().profile, EditProfileStateHandler(this, 0))
        observeLiveData(viewLifecycleOwner, chooserViewModel.value.resultData, EditProfileStateHandler(this, 1))
        observeLiveData(viewLifecycleOwner, countriesViewModel.value.countriesLive, EditProfileStateHandler(this, 2))
        ProfileViewModel.refresh(viewModel())
    }

    companion object {
        /**
         * Feet are limited to 0..20 and inches to 0..11, with no wrapping, so scrolling past 11
         * inches stops there instead of rolling to 0. NumberPicker clamps values outside its
         * range: feet = 25 shows 20. Select passes the picker binding to HeightPickedListener, and
         * Cancel closes the dialog without a callback.
         */
        @JvmStatic
        fun showHeightPicker(fragment: EditProfileFragment, feet: Int, inches: Int) {
            val builder = AlertDialog.Builder(fragment.requireContext())
            val root = fragment.binding.root
            val inflater = LayoutInflater.from(root.context)
            // attachToRoot is false: the root only supplies layout params, and the dialog holds
            // the view.
            val view = inflater.inflate(R.layout.dialog_height_picker, root as ConstraintLayout, false)
            // Binds the picker layout by hand, failing on the first view that is missing
            var missingId = R.id.feet
            val feetPicker = ViewBindings.findChildViewById<NumberPicker>(view, R.id.feet)
            if (feetPicker != null) {
                missingId = R.id.inches
                val inchesPicker = ViewBindings.findChildViewById<NumberPicker>(view, R.id.inches)
                if (inchesPicker != null) {
                    missingId = R.id.textFeet
                    // The two labels are only checked for presence and are not kept in the
                    // binding.
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.textFeet) != null) {
                        missingId = R.id.textInches
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.textInches) != null) {
                            // This cast throws if the layout's root is not a ConstraintLayout.
                            val layout = view as ConstraintLayout
                            val pickerBinding = DialogHeightPickerBinding(layout, feetPicker, inchesPicker)
                            builder.setTitle(R.string.edit_profile_height_dialog_title)
                            builder.setView(layout)
                            feetPicker.maxValue = 20
                            feetPicker.minValue = 0
                            feetPicker.wrapSelectorWheel = false
                            feetPicker.value = feet
                            inchesPicker.maxValue = 11
                            inchesPicker.minValue = 0
                            inchesPicker.wrapSelectorWheel = false
                            inchesPicker.value = inches
                            builder.setPositiveButton(
                                R.string.edit_profile_height_dialog_select_button,
                                HeightPickedListener(fragment, pickerBinding)
                            )
                            builder.setNegativeButton(R.string.attachment_cancel_button, null)
                            val dialog: Dialog = builder.create()
                            dialog.show()
                            return
                        }
                    }
                }
            }
            // missingId still holds the id whose lookup returned null. For example, it is
            // R.id.inches when the feet picker exists but the inches picker does not.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
