package profile

import android.widget.EditText
import app.util.time.parseLocalDate
import app.widget.DateFormats
import co.mellalin.client.ui.account.profile.EditProfileFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Opens the date picker for the birthday field, on the field's date or today, with days up to
 * today; the picked day goes into the field as MONTH_DAY_YEAR (SwitchLambda kind 20).
 */
class BirthdayPickerAction(private val field: EditText, private val fragment: EditProfileFragment) : () -> Unit {
    override fun invoke() {
        // An empty field opens on today's date; otherwise the text is parsed as
        // MONTH_DAY_YEAR.
        val date = if (field.text.toString().isNotEmpty()) {
            field.text.toString().parseLocalDate(DateFormats.MONTH_DAY_YEAR)
        } else {
            LocalDate()
        }
        val constraints = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.now())
            .build()
        val picker = MaterialDatePicker.Builder.datePicker()
            // The picker opens preselected on the field's date.
            .setSelection(date.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
            .setCalendarConstraints(constraints)
            .build()
        picker.addOnPositiveButtonClickListener { millis ->
            field.setText(LocalDate(millis, DateTimeZone.UTC).toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR.value)))
        }
        picker.show(fragment.childFragmentManager, picker.toString())
    }
}
