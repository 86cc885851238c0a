/*
 * Turns one incoming value into edit-profile screen updates, and the constructor's kind picks
 * which stream it handles. View states show the loading overlay, fill every form field from the
 * user, restore the form after a failure, or swap in a new photo. A chooser selection marks the
 * view model as loading and starts an image upload. A country selection updates the phone field's
 * flag, clears the field and sets its format. The two watcher fields keep their value between
 * calls, so each profile render can detach the watchers the previous render attached.
 */
package profile

import android.net.Uri
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.chooser.ChooserSelection
import app.chooser.AttachmentResult
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import app.coroutine.CountryEvent
import app.coroutine.NotifyCountrySelected
import app.binding.EditProfileBinding
import app.util.time.parseLocalDate
import app.imageupload.DisplayUserProfile
import editprofile.EditProfileViewState
import app.imageupload.Failure
import app.imageupload.LoadingState
import app.imageupload.UpdateProfileImage
import com.bumptech.glide.Glide
import extensions.showError
import extensions.setPickerOnClick
import app.extensions.setVisible
import snackbar.SnackBarType
import snackbar.TransientSnackBar
import app.widget.DateFormats
import co.mellalin.client.ui.widgets.TCPrimaryButton
import extensions.isImperialUnit
import kotlinx.coroutines.launch
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Routes each value by kind: 0 takes EditProfileViewState, 1 takes the chooser's AttachmentResult, any
 * other kind takes the country selector's CountryEvent. A value of the wrong type for the kind throws
 * ClassCastException at the cast.
 */
class EditProfileStateHandler(
    val fragment: Any,
    val kind: Int
) : (Any) -> Unit {
    /**
     * Holds the PhoneTextWatcher from the last profile render. A later render removes it before
     * its own setText, so the programmatic text does not reach the old watcher, and one watcher
     * does not pile onto another.
     */
    private var phoneWatcher: PhoneTextWatcher? = null
    /**
     * Holds the TimeZoneTextWatcher from the last render. It is removed before the first setText
     * on the field, and its replacement is only added after the adapter and the matched text are
     * in place.
     */
    private var timeZoneWatcher: TimeZoneTextWatcher? = null

    /**
     * Each branch casts fragment to EditProfileFragment, so this handler only works with that
     * fragment, whatever kind is.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val it = value as EditProfileViewState
                val fragment = this.fragment as EditProfileFragment
                // Loading hides both the form and the save bar and shows the loading container
                // with its text, so nothing can be edited or saved until another state arrives.
                if (it is LoadingState) {
                    val binding = fragment.binding as EditProfileBinding
                    binding.loadingContainer.root.setVisible(true)
                    val loadingView = binding.loadingContainer.content as TextView
                    loadingView.text = fragment.getString(R.string.edit_profile_loading_text)
                    binding.profileView.setVisible(false)
                    binding.saveButton.root.setVisible(false)
                } else if (it is DisplayUserProfile) {
                    val binding2 = fragment.binding as EditProfileBinding
                    val profileThumbnail = binding2.editProfileThumbnail
                    val userImageUrl = it.user.imageUrl
                    // The default account drawable serves as the placeholder while the URL loads
                    // and as the fallback when it fails, so a null or broken URL still shows a
                    // round default image.
                    Glide.with(profileThumbnail).load(userImageUrl).placeholder(R.drawable.ic_account_default).error(R.drawable.ic_account_default).circleCrop().into(profileThumbnail)
                    val changePhotoButton = binding2.editPhotoText
                    val lambdaEdit = 0
                    // The photo text, the email field and the flag icon all use this one listener
                    // class, told apart only by the integer passed: 0 here, 1 for email, 2 for the
                    // flag.
                    val clickPendingIntent = EditProfileClickListener(fragment, lambdaEdit)
                    changePhotoButton.setOnClickListener(clickPendingIntent)
                    binding2.loadingContainer.root.setVisible(false)
                    binding2.profileView.setVisible(true)
                    val saveBar = binding2.saveButton
                    saveBar.root.setVisible(true)
                    val firstName = binding2.firstNameInput.editText
                    if (firstName != null) {
                        firstName.setText(it.user.firstName)
                    }
                    val lastName = binding2.lastNameInput.editText
                    if (lastName != null) {
                        lastName.setText(it.user.lastName)
                    }
                    val email = binding2.emailInput.editText
                    if (email != null) {
                        email.setText(it.user.email)
                        email.setOnClickListener(
                            EditProfileClickListener(
                                fragment,
                                1
                            )
                        )
                    }
                    val country = binding2.phoneInput
                    country.setStartIconVisible(true)
                    country.setStartIconTintList(null)
                    val context = fragment.requireContext()
                    // A user with no flag resource gets the US flag drawable.
                    val imageRes = ContextCompat.getDrawable(context, it.user.resCountryFlag ?: R.drawable.country_flag_us)
                    country.setStartIconDrawable(imageRes)
                    country.setStartIconCheckable(true)
                    val clickDispatch = 2
                    val clickDispatcher = EditProfileClickListener(fragment, clickDispatch)
                    country.setStartIconOnClickListener(clickDispatcher)
                    // With no pattern, setPhoneFormat is not called during this render.
                    val patternPhone = it.user.patternPhone
                    if (patternPhone != null) {
                        fragment.setPhoneFormat(patternPhone)
                    }
                    val phoneNumber = country.editText
                    if (phoneNumber != null) {
                        // The old watcher is detached first so that setText below does not reach
                        // it, and then a fresh watcher is attached and remembered for the next
                        // render.
                        phoneWatcher?.let { old -> phoneNumber.removeTextChangedListener(old) }
                        phoneNumber.setText(it.user.phoneNumber)
                        phoneNumber.addTextChangedListener(
                            PhoneTextWatcher(fragment, binding2).also { watcher -> phoneWatcher = watcher }
                        )
                    }
                    val height = binding2.heightInput.editText
                    val units = it.user.units
                    if (height != null) {
                        // Imperial heights are stored in inches and shown as feet and inches
                        val input = it.user.height?.toString()?.let { parsed ->
                            if (units.isImperialUnit()) {
                                if (!parsed.isBlank()) {
                                    // Example: a stored 70 gives feet 70 / 12 = 5 and inches 70
                                    // mod 12 = 10, shown as 5' 10''. A value that is not an
                                    // integer falls back to 0' 0'', and a null height leaves the
                                    // field empty.
                                    val feet = parsed.toIntOrNull()?.div(12) ?: 0
                                    val inches = parsed.toIntOrNull()?.mod(12) ?: 0
                                    // String.format here uses the default locale to render the
                                    // digits.
                                    String.format("%d' %d''", feet, inches)
                                } else {
                                    ""
                                }
                            } else {
                                parsed
                            }
                        } ?: ""
                        height.setText(input)
                        // Imperial height is chosen through a picker that is seeded with the
                        // formatted text. Metric height drops any picker listener and can be typed
                        // into again.
                        if (units.isImperialUnit()) {
                            setPickerOnClick(height, HeightParseAction(input, fragment, 0))
                        } else {
                            height.setOnClickListener(null)
                            height.setFocusableInTouchMode(true)
                            height.setClickable(true)
                        }
                    }
                    val weight = binding2.weightInput.editText
                    if (weight != null) {
                        // A null weight leaves the field empty.
                        val weightText = it.user.weight?.toString() ?: ""
                        weight.setText(weightText)
                    }
                    val birthday = binding2.birthdayInput.editText
                    if (birthday != null) {
                        val birthday2 = it.user.birthday
                        val input2 = if (!birthday2.isNullOrEmpty()) {
                            // Birthdays are stored year-month-day and displayed month-day-year. A
                            // null or empty birthday (a save sends an empty field as "") leaves the
                            // field empty.
                            birthday2.parseLocalDate(DateFormats.YEAR_MONTH_DAY)
                                .toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR.value))
                        } else {
                            ""
                        }
                        birthday.setText(input2)
                        // The birthday field always opens a picker, whatever its current text.
                        setPickerOnClick(birthday, BirthdayPickerAction(birthday, fragment))
                    }
                    val gender = binding2.genderInput
                    val genderEdit = gender.editText as? AutoCompleteTextView
                    val genderText = it.user.gender
                    if (genderEdit != null) {
                        // Passing false sets the text without running the filter, so the dropdown
                        // does not pop open. The gender adapter further down replaces this text
                        // anyway.
                        genderEdit.setText(genderText, false)
                    }
                    val phone = binding2.locationInput.editText
                    if (phone != null) {
                        // This variable named phone holds the location field, which is filled from
                        // the user's location.
                        phone.setText(it.user.location)
                    }
                    val timezone = binding2.timeZoneInput
                    val timezoneEdit = timezone.editText as? AutoCompleteTextView
                    val timeZone4 = it.user.timeZone
                    if (timezoneEdit != null) {
                        // Only the old watcher is removed at this point. The new one is attached
                        // further down, after the adapter and the matched zone ID are set.
                        timeZoneWatcher?.let { old -> timezoneEdit.removeTextChangedListener(old) }
                        timezoneEdit.setText(timeZone4, false)
                    }
                    val skype = binding2.skypeInput.editText
                    if (skype != null) {
                        skype.setText(it.user.skype)
                    }
                    val saveClickDispatcher = EditProfileSaveClickListener(fragment)
                    (saveBar.content as TCPrimaryButton).setText(fragment.getString(R.string.save))
                    (saveBar.content as TCPrimaryButton).setOnClickListener(saveClickDispatcher)

                    val binding4 = fragment.binding as EditProfileBinding
                    val genders = fragment.resources.getStringArray(R.array.edit_profile_genders)
                    val genderAdapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.exposed_dropdown_list_item,
                        genders
                    )
                    val genderView = binding4.genderInput.editText as? AutoCompleteTextView
                    if (genderView != null) {
                        genderView.setAdapter(genderAdapter)
                        // The match ignores case and shows the array's own spelling. For example,
                        // a stored male shows as Male if the array holds Male. A value with no
                        // match, or a null one, clears the field, which overwrites the text set
                        // earlier.
                        val selectedGender = genders.firstOrNull { it.equals(genderText, true) }
                        genderView.setText(selectedGender ?: "", false)
                    }
                    val unitArray = fragment.resources.getStringArray(R.array.edit_profile_units)
                    val unitsAdapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.exposed_dropdown_list_item,
                        unitArray
                    )
                    val unitsView = binding4.unitsInput.editText as? AutoCompleteTextView
                    if (unitsView != null) {
                        unitsView.setAdapter(unitsAdapter)
                        // A stored unit is replaced by the array entry it matches, ignoring case,
                        // or by an empty string. That result is also stored on the fragment as its
                        // selected unit.
                        val selectedUnit = unitArray.firstOrNull { it.equals(units, true) } ?: ""
                        unitsView.setText(selectedUnit, false)
                        fragment.selectedUnit = selectedUnit
                        // Quantity 1 for imperial and 2 otherwise selects between the plural
                        // resource's variants. In English these are the one and other forms, so
                        // the hint follows the unit.
                        val heightHint = unitsView.resources.getQuantityString(
                            R.plurals.edit_profile_edit_height_text,
                            if (selectedUnit.isImperialUnit()) 1 else 2
                        )
                        binding4.heightInput.setHint(heightHint)
                        val weightHint = unitsView.resources.getQuantityString(
                            R.plurals.edit_profile_edit_weight_text,
                            if (selectedUnit.isImperialUnit()) 1 else 2
                        )
                        binding4.weightInput.setHint(weightHint)
                        // Choosing another unit goes through this listener. The hints and the
                        // height handling set above hold only for the unit shown at render time.
                        unitsView.setOnItemClickListener(HeightWeightItemClickListener(unitsView, fragment, binding4))
                    }
                    // The dropdown offers every zone ID that Joda-Time knows. A stored zone is
                    // shown in the ID's own casing, and an unknown or null zone leaves the field
                    // empty.
                    val timeZoneIds = DateTimeZone.getAvailableIDs().toTypedArray()
                    val timeZoneAdapter = TimeZoneAdapter(fragment.requireContext(), timeZoneIds)
                    val timeZoneLayout = binding4.timeZoneInput
                    val timeZoneView = timeZoneLayout.editText as? AutoCompleteTextView
                    if (timeZoneView != null) {
                        timeZoneView.setAdapter(timeZoneAdapter)
                        val selectedTimeZone = timeZoneIds.firstOrNull { it.equals(timeZone4, true) }
                        timeZoneView.setText(selectedTimeZone ?: "", false)
                    }
                    val timeZoneText = timeZoneLayout.editText
                    if (timeZoneText != null) {
                        // The watcher is attached after setText, so the render's own text does not
                        // trigger it. It is kept for removal on the next render.
                        timeZoneText.addTextChangedListener(TimeZoneTextWatcher(timeZoneIds, binding4, fragment).also { watcher -> timeZoneWatcher = watcher })
                    }
                    // The confirmation snackbar appears only when the state flags an update, not
                    // on a plain load.
                    if (it.hasBeenUpdated) {
                        val hasBeenUpdatedRes = R.string.edit_profile_updated
                        val hasBeenUpdated = fragment.getString(hasBeenUpdatedRes)
                        TransientSnackBar(fragment.requireActivity(), hasBeenUpdated, SnackBarType.Connected, TransientSnackBar.LENGTH_SHORT).show()
                    }
                } else if (it is Failure) {
                    val throwable = it.throwable
                    val fatal = it.fatal
                    // The form comes back behind the dialog, so what was typed can be saved again.
                    binding(fragment).loadingContainer.root.setVisible(false)
                    binding(fragment).profileView.setVisible(true)
                    binding(fragment).saveButton.root.setVisible(true)
                    // The throwable and the fatal flag are passed to showError unchanged.
                    fragment.showError(throwable, fatal)
                } else if (it is UpdateProfileImage) {
                    val binding3 = fragment.binding as EditProfileBinding
                    val profileThumbnail3 = binding3.editProfileThumbnail
                    val uri2 = it.imageUri
                    // A newly chosen image is loaded from its Uri with no placeholder or error
                    // drawable, unlike the URL load of the profile render.
                    Glide.with(profileThumbnail3).load(uri2).circleCrop().into(profileThumbnail3)
                    binding3.loadingContainer.root.setVisible(false)
                    binding3.profileView.setVisible(true)
                    binding3.saveButton.root.setVisible(true)
                }
            }

            1 -> {
                val result = value as AttachmentResult
                val fragment = this.fragment as EditProfileFragment
                // Only a ChooserSelection acts, and any other attachment result is ignored.
                if (result is ChooserSelection) {
                    val viewModel = fragment.viewModel()
                    // Only the first URI is uploaded. An empty list makes first() throw
                    // NoSuchElementException.
                    val file = result.fileUris.first()
                    // Loading is set before the upload is launched. The upload runs on the io
                    // dispatcher inside viewModelScope, so it is cancelled if the view model is
                    // cleared.
                    viewModel.stateFlow.setValue(LoadingState)
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        viewModel.uploadImage(file)
                    }
                }
            }

            else -> {
                val event = value as CountryEvent
                val fragment = this.fragment as EditProfileFragment
                // Only a NotifyCountrySelected acts, and other country events are ignored.
                if (event is NotifyCountrySelected) {
                    val country = event.country
                    val viewModel = fragment.viewModel()
                    // The selected country is held on the view model as the phone number's country.
                    viewModel.countryUi = country
                    val binding = fragment.binding as EditProfileBinding
                    val context = fragment.requireContext()
                    val flagRes = ContextCompat.getDrawable(context, country.imageResource)
                    val country2 = binding.phoneInput
                    country2.setStartIconDrawable(flagRes)
                    val phoneEdit = (fragment.binding as EditProfileBinding).phoneInput.editText
                    if (phoneEdit != null) {
                        // The number is cleared before the new pattern is applied. This setText
                        // still passes through any PhoneTextWatcher attached by a profile render.
                        phoneEdit.setText("")
                    }
                    fragment.setPhoneFormat(event.pattern)
                }
            }
        }
    }
}

/**
 * Used only by the Failure branch, which reads fragment.binding without the cast that the other
 * branches use.
 */
private fun binding(fragment: EditProfileFragment) = fragment.binding
