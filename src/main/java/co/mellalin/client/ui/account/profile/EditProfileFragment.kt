package co.mellalin.client.ui.account.profile

import app.imageupload.ProfileViewModel
import adapters.FunctionObserver
import alert.AlertBuilder
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.chooser.ChooserViewModel
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import com.google.android.material.textfield.TextInputLayout
import common.BindingFragment
import common.FragmentProducer
import common.ResetState
import common.SharedStateViewModel
import common.ViewModelProducer
import compat.TextViewTint
import config.ConfigViewModel
import databinding.DialogHeightPickerBinding
import databinding.FragmentEditProfileBinding
import dialogs.DialogClickListener
import dialogs.DismissListener
import editprofile.EditProfileCallbacks
import extensions.Extensions
import inputmask.MaskedTextWatcher
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.k_2
import maskstrategy.AffinityStrategy
import outline.ShapeOutlineProvider
import theme.BrandColors

class EditProfileFragment : BindingFragment(FragmentEditProfileBinding::inflate) {
    var phoneFormat: String? = null
    var phoneMaskWatcher: MaskedTextWatcher? = null
    val profileViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, FragmentProducer(this, 12), 11)
    )
    val chooserViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, FragmentProducer(this, 9), 8)
    )
    val sharedStateViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, FragmentProducer(this, 10), 9)
    )
    val configViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, FragmentProducer(this, 11), 10)
    )

    fun viewModel(): ProfileViewModel = profileViewModel.value as ProfileViewModel

    /**
     * Swaps the phone mask for one built from the format. The old watcher is removed first so that
     * two masks never rewrite the same text. The new watcher also becomes the focus listener. If
     * the phone input has no EditText, nothing changes and the old watcher stays.
     */
    fun setPhoneFormat(format: String) {
        val editText = (requireBinding() as FragmentEditProfileBinding).phoneInput.editText ?: return
        editText.removeTextChangedListener(phoneMaskWatcher)
        val watcher = MaskedTextWatcher(format, emptyList(), AffinityStrategy.WHOLE_STRING, editText)
        editText.addTextChangedListener(watcher)
        editText.onFocusChangeListener = watcher
        phoneMaskWatcher = watcher
    }

    /**
     * Resets the shared state only after the view is gone, so a later screen does not receive this
     * screen's leftover state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (sharedStateViewModel.value as SharedStateViewModel).state.send(ResetState)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        k_2.N0(this)
        val outlineProvider = ShapeOutlineProvider(4)
        (requireBinding() as FragmentEditProfileBinding).avatarImage.setClipToOutline(true)
        (requireBinding() as FragmentEditProfileBinding).avatarImage.setOutlineProvider(outlineProvider)
        val saveButton = (requireBinding() as FragmentEditProfileBinding).saveButtonLayout.primaryButton as TCPrimaryButton
        saveButton.setText(getString(R.string.save_button_text_add_image_progress_picture))

        val changePhoto = (requireBinding() as FragmentEditProfileBinding).changePhotoText
        changePhoto.setTextColor(Color.parseColor(BrandColors.accentColor()))
        val valueOf = ColorStateList.valueOf(Color.parseColor(BrandColors.accentColor()))
        // API 24 and up tints the compound drawables through TextViewTint. Older versions need the
        // support tint-list call instead.
        if (Build.VERSION.SDK_INT >= 24) {
            TextViewTint.setCompoundDrawableTint(changePhoto, valueOf)
        } else {
            changePhoto.setSupportCompoundDrawablesTintList(valueOf)
        }
        val binding = requireBinding() as FragmentEditProfileBinding
        listOf<TextInputLayout>(
            binding.firstNameInput, binding.lastNameInput, binding.emailInput, binding.phoneInput, binding.weightInput,
            binding.genderInput, binding.locationInput, binding.timeZoneInput, binding.unitsInput, binding.skypeInput,
        ).forEach { k_2.f(it) }

        Extensions.observe(this, viewModel().profile, FunctionObserver(EditProfileCallbacks(this, 0), 12))
        Extensions.observe(
            this,
            (chooserViewModel.value as ChooserViewModel).selection,
            FunctionObserver(EditProfileCallbacks(this, 1), 12)
        )
        Extensions.observe(
            this,
            (configViewModel.value as ConfigViewModel).settings,
            FunctionObserver(EditProfileCallbacks(this, 2), 12)
        )
        // The observers are all attached before the refresh is requested.
        ProfileViewModel.refresh(viewModel())
    }

    companion object {
        @JvmStatic
        fun showHeightPicker(fragment: EditProfileFragment, feet: Int, inches: Int) {
            val builder = AlertBuilder(fragment.requireContext())
            val root = (fragment.requireBinding() as FragmentEditProfileBinding).root
            val inflater = LayoutInflater.from(root.context)
            val view = inflater.inflate(R.layout.dialog_height_picker, root, false)
            // Binds the picker layout by hand, failing on the first view that is missing
            var missingId = R.id.feet
            val feetPicker = j_2.F<NumberPicker>(view, R.id.feet)
            if (feetPicker != null) {
                missingId = R.id.inches
                val inchesPicker = j_2.F<NumberPicker>(view, R.id.inches)
                if (inchesPicker != null) {
                    missingId = R.id.textFeet
                    if (j_2.F<TextView>(view, R.id.textFeet) != null) {
                        missingId = R.id.textInches
                        if (j_2.F<TextView>(view, R.id.textInches) != null) {
                            // The root of dialog_height_picker must be a ConstraintLayout, or this
                            // cast throws.
                            val layout = view as ConstraintLayout
                            val pickerBinding = DialogHeightPickerBinding(layout, feetPicker, inchesPicker)
                            builder.setTitle(R.string.edit_profile_height_dialog_title)
                            builder.setView(layout)
                            feetPicker.maxValue = 20
                            feetPicker.minValue = 0
                            // Wrapping is turned off before the value is set, so an out-of-range
                            // value is clamped instead of wrapped. For example, feet = 25 shows 20
                            // and inches = -1 shows 0.
                            feetPicker.wrapSelectorWheel = false
                            feetPicker.value = feet
                            inchesPicker.maxValue = 11
                            inchesPicker.minValue = 0
                            inchesPicker.wrapSelectorWheel = false
                            inchesPicker.value = inches
                            builder.setPositiveButton(
                                R.string.edit_profile_height_dialog_select_button,
                                DialogClickListener(3, fragment, pickerBinding)
                            )
                            builder.setNegativeButton(R.string.attachment_cancel_button, DismissListener(9))
                            val dialog: Dialog = builder.create()
                            dialog.show()
                            return
                        }
                    }
                }
            }
            // missingId always holds the first view not found, so the message names that view's
            // resource.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
