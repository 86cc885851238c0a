package profile

import android.net.Uri
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.compose.lambda.ResultLambda
import app.chooser.ChooserSelection
import chooser.SharedChooserViewState
import app.account.coach.ClickDispatcher
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import countryselector.CountrySelectorViewState
import app.coroutine.NotifyCountrySelected
import app.binding.EditProfileBinding
import dates.parseDate
import app.imageupload.DisplayUserProfile
import editprofile.EditProfileViewState
import app.imageupload.Failure
import app.imageupload.LoadingState
import app.imageupload.UpdateProfileImage
import extensions.loadImage
import extensions.loadImageFromUri
import extensions.setOnClick
import extensions.setPickerOnClick
import extensions.setVisible
import app.widget.DateFormats
import kotlinx.coroutines.launch
import app.ui.lambdas.SwitchLambda
import measurement.isImperial
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Routes each value by kind: 0 takes EditProfileViewState, 1 takes SharedChooserViewState, any
 * other kind takes CountrySelectorViewState. A value of the wrong type for the kind throws
 * ClassCastException at the cast.
 */
class EditProfileStateHandler(
    val fragment: Any,
    val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val it = value as EditProfileViewState
                val fragment = this.fragment as EditProfileFragment
                // While loading, only the loading view is shown; the form and save bar stay hidden
                // until a profile or image state arrives.
                if (it is LoadingState) {
                    val binding = fragment.binding as EditProfileBinding
                    setVisible(binding.loading.root, true)
                    val loadingView = binding.loading.content as TextView
                    loadingView.text = fragment.getString(R.string.edit_profile_loading_text)
                    setVisible(binding.profileView, false)
                    setVisible(binding.saveBar.root, false)
                } else if (it is DisplayUserProfile) {
                    val binding2 = fragment.binding as EditProfileBinding
                    val profileThumbnail = binding2.editProfileThumbnail
                    val userImageUrl = it.user.imageUrl
                    loadImage(profileThumbnail, userImageUrl, R.drawable.ic_account_default)
                    val changePhotoButton = binding2.changePhoto
                    val lambdaEdit = 0
                    val clickPendingIntent = EditProfileClickListener(fragment, lambdaEdit)
                    changePhotoButton.setOnClickListener(clickPendingIntent)
                    setVisible(binding2.loading.root, false)
                    setVisible(binding2.profileView, true)
                    val saveBar = binding2.saveBar
                    setVisible(saveBar.root, true)
                    val firstName = binding2.firstName.editText
                    if (firstName != null) {
                        firstName.setText(it.user.firstName)
                    }
                    val lastName = binding2.lastName.editText
                    if (lastName != null) {
                        lastName.setText(it.user.lastName)
                    }
                    val email = binding2.email.editText
                    if (email != null) {
                        email.setText(it.user.email)
                        email.setOnClickListener(
                            EditProfileClickListener(
                                fragment,
                                1
                            )
                        )
                    }
                    val country = binding2.country
                    country.setStartIconVisible(true)
                    country.setStartIconTintList(null)
                    val context = fragment.requireContext()
                    // With no flag on the user, the US flag is shown.
                    val imageRes = ContextCompat.getDrawable(context, it.user.resCountryFlag ?: R.drawable.country_flag_us)
                    country.setStartIconDrawable(imageRes)
                    country.setStartIconCheckable(true)
                    val clickDispatch = 2
                    val clickDispatcher = EditProfileClickListener(fragment, clickDispatch)
                    country.setStartIconOnClickListener(clickDispatcher)
                    val patternPhone = it.user.patternPhone
                    // The phone format watcher is only attached when the user has a pattern, so
                    // unformatted numbers are left as typed.
                    if (patternPhone != null) {
                        fragment.attachFormatWatcher(patternPhone)
                    }
                    val phoneNumber = country.editText
                    if (phoneNumber != null) {
                        phoneNumber.setText(it.user.phoneNumber)
                        // The watcher is added after setText, so filling in the stored number does
                        // not trigger it.
                        phoneNumber.addTextChangedListener(
                            EditProfileTextWatcher(
                                0,
                                fragment,
                                binding2
                            )
                        )
                    }
                    val height = binding2.height.editText
                    val units = it.user.units
                    if (height != null) {
                        // Imperial heights are stored in inches and shown as feet and inches
                        val input = it.user.height?.toString()?.let { parsed ->
                            if (isImperial(units)) {
                                if (!parsed.isBlank()) {
                                    // For example, 70 inches gives 70 / 12 = 5 feet and 70 mod 12
                                    // = 10 inches, shown as 5' 10''. A non-numeric value shows as
                                    // 0' 0''.
                                    val feet = parsed.toIntOrNull()?.div(12) ?: 0
                                    val inches = parsed.toIntOrNull()?.mod(12) ?: 0
                                    String.format("%d' %d''", feet, inches)
                                } else {
                                    ""
                                }
                            } else {
                                parsed
                            }
                        } ?: ""
                        height.setText(input)
                        if (isImperial(units)) {
                            // In imperial units the field opens a picker seeded with the formatted
                            // text instead of taking typed input.
                            setPickerOnClick(height, HeightParseAction(input, fragment, 0))
                        } else {
                            // Removes any picker click an earlier imperial render left on this
                            // field, and makes it typeable again.
                            height.setOnClickListener(null)
                            height.setFocusableInTouchMode(true)
                            height.setClickable(true)
                        }
                    }
                    val weight = binding2.weight.editText
                    if (weight != null) {
                        val weightText = it.user.weight?.toString() ?: ""
                        weight.setText(weightText)
                    }
                    val birthday = binding2.birthday.editText
                    if (birthday != null) {
                        val birthday2 = it.user.birthday
                        val input2 = if (birthday2 != null) {
                            // Birthdays are stored year-month-day and displayed month-day-year. A
                            // null birthday leaves the field empty.
                            parseDate(birthday2, DateFormats.YEAR_MONTH_DAY)
                                .toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR.value))
                        } else {
                            ""
                        }
                        birthday.setText(input2)
                        val rowCallback2 = 20
                        val lambdaLocation = SwitchLambda(rowCallback2, birthday, fragment)
                        setOnClick(birthday, lambdaLocation)
                    }
                    val gender = binding2.gender
                    val genderEdit = gender.editText as? AutoCompleteTextView
                    val genderText = it.user.gender
                    if (genderEdit != null) {
                        // Passing false keeps the dropdown from filtering and opening while the
                        // text is filled in.
                        genderEdit.setText(genderText, false)
                    }
                    val phone = binding2.phone.editText
                    if (phone != null) {
                        phone.setText(it.user.location)
                    }
                    val timezone = binding2.timeZone
                    val timezoneEdit = timezone.editText as? AutoCompleteTextView
                    val timeZone4 = it.user.timeZone
                    if (timezoneEdit != null) {
                        timezoneEdit.setText(timeZone4, false)
                    }
                    val skype = binding2.skype.editText
                    if (skype != null) {
                        skype.setText(it.user.skype)
                    }
                    val saveClickDispatcher = ClickDispatcher(3, fragment, it.user)
                    saveBar.saveButton.setOnClickListener(saveClickDispatcher)

                    val binding4 = fragment.binding as EditProfileBinding
                    val genders = fragment.resources.getStringArray(R.array.edit_profile_genders)
                    val genderAdapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.exposed_dropdown_list_item,
                        genders
                    )
                    val genderView = binding4.gender.editText as? AutoCompleteTextView
                    if (genderView != null) {
                        genderView.setAdapter(genderAdapter)
                        val selectedGender = genders.firstOrNull { eq.m_2.k0(it, genderText, true) }
                        // This replaces the raw gender set above with the matching list entry, or
                        // with an empty field when none matches.
                        genderView.setText(selectedGender ?: "", false)
                    }
                    val unitArray = fragment.resources.getStringArray(R.array.edit_profile_units)
                    val unitsAdapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.exposed_dropdown_list_item,
                        unitArray
                    )
                    val unitsView = binding4.units.editText as? AutoCompleteTextView
                    if (unitsView != null) {
                        unitsView.setAdapter(unitsAdapter)
                        val selectedUnit = unitArray.firstOrNull { eq.m_2.f0(it, units, true) } ?: ""
                        unitsView.setText(selectedUnit, false)
                        // The fragment keeps the same string shown in the field, which is empty
                        // when no unit matched.
                        fragment.selectedUnit = selectedUnit
                        // The quantity is not a count. Passing 1 picks the imperial hint wording
                        // and 2 picks the other wording.
                        val heightHint = unitsView.resources.getQuantityString(
                            R.plurals.edit_profile_edit_height_text,
                            if (isImperial(selectedUnit)) 1 else 2
                        )
                        binding4.height.setHint(heightHint)
                        val weightHint = unitsView.resources.getQuantityString(
                            R.plurals.edit_profile_edit_weight_text,
                            if (isImperial(selectedUnit)) 1 else 2
                        )
                        binding4.weight.setHint(weightHint)
                        unitsView.setOnItemClickListener(UnitSelectionListener(unitsView, fragment, binding4))
                    }
                    // The zone list is every ID Joda-Time knows, so the adapter can grow long.
                    val timeZoneIds = DateTimeZone.getAvailableIDs().toTypedArray()
                    val timeZoneAdapter = TimeZoneAdapter(fragment.requireContext(), timeZoneIds)
                    val timeZoneLayout = binding4.timeZone
                    val timeZoneView = timeZoneLayout.editText as? AutoCompleteTextView
                    if (timeZoneView != null) {
                        timeZoneView.setAdapter(timeZoneAdapter)
                        val selectedTimeZone = timeZoneIds.firstOrNull { eq.m_2.k0(it, timeZone4, true) }
                        // A stored zone not in the list leaves the field empty.
                        timeZoneView.setText(selectedTimeZone ?: "", false)
                    }
                    val timeZoneText = timeZoneLayout.editText
                    if (timeZoneText != null) {
                        // The watcher is added after the initial setText, so filling in the stored
                        // zone does not fire it.
                        timeZoneText.addTextChangedListener(TimeZoneTextWatcher(timeZoneIds, binding4, fragment))
                    }
                    // The confirmation is only posted when the state reports a completed update,
                    // not on every profile display.
                    if (it.hasBeenUpdated) {
                        val hasBeenUpdatedRes = R.string.edit_profile_updated
                        val hasBeenUpdated = fragment.getString(hasBeenUpdatedRes)
                        fragment.getToolbarController().post(hasBeenUpdated, false)
                    }
                } else if (it is Failure) {
                    val throwable = it.throwable
                    val fatal = it.fatal
                    val failedImageUpload = 27
                    val failedImageUploadListener = ResultLambda(fragment, failedImageUpload)
                    kotlin.jvm.internal.k_2.v1(fragment, throwable, fatal, 0, 0, failedImageUploadListener, 28)
                } else if (it is UpdateProfileImage) {
                    val binding3 = fragment.binding as EditProfileBinding
                    val profileThumbnail3 = binding3.editProfileThumbnail
                    val uri2 = it.imageUri
                    loadImageFromUri(profileThumbnail3, uri2)
                    setVisible(binding3.loading.root, false)
                    setVisible(binding3.profileView, true)
                    setVisible(binding3.saveBar.root, true)
                }
            }

            1 -> {
                val result = value as SharedChooserViewState
                val fragment = this.fragment as EditProfileFragment
                if (result is ChooserSelection) {
                    val viewModel = fragment.viewModel2
                    val file = en.z_2.u2(result.fileUris) as Uri
                    // Loading is shown before the upload starts, so the form is hidden while
                    // uploadImage runs on the IO dispatcher.
                    viewModel.stateFlow.setValue(LoadingState)
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        viewModel.uploadImage(file)
                    }
                }
            }

            else -> {
                val event = value as CountrySelectorViewState
                val fragment = this.fragment as EditProfileFragment
                if (event is NotifyCountrySelected) {
                    val country = event.country
                    val viewModel = fragment.viewModel2
                    // The selected country is held on the view model under pendingImage.
                    viewModel.pendingImage = country
                    val binding = fragment.binding as EditProfileBinding
                    val context = fragment.requireContext()
                    val flagRes = ContextCompat.getDrawable(context, country.flagRes)
                    val country2 = binding.country
                    country2.setStartIconDrawable(flagRes)
                    val phoneEdit = (fragment.binding as EditProfileBinding).country.editText
                    if (phoneEdit != null) {
                        // The old number was typed for the previous country's format, so it is
                        // cleared before the new pattern's watcher is attached.
                        phoneEdit.setText("")
                    }
                    fragment.attachFormatWatcher(event.pattern)
                }
            }
        }
    }
}
