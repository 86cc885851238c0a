/*
 * Handles clicks on the nutrition screen according to kind. Kind 0 opens a date picker, kinds 1
 * and 2 both show the leave-app dialog, and every other kind opens the chooser sheet for multiple
 * images or videos.
 */
package app.nutrition

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.support.navigateSafe
import app.theme.ThemeColors
import co.mellalin.client.R
import co.mellalin.client.ui.nutrition.NutritionFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import org.joda.time.DateTimeZone
import profile.DatePickerPositiveListener

class NutritionClickListener(private val fragment: NutritionFragment, val kind: Int) : View.OnClickListener {
override fun onClick(view: View) {
	when(kind) {
		0 -> {
			// The picker opens on the currently selected date, converted to midnight UTC in
			// milliseconds, which is the form MaterialDatePicker uses for its selection.
			MaterialDatePicker
                    .Builder
                    .datePicker()
                    .setSelection(fragment.nutritionViewModel.selectedDate.toDateTimeAtStartOfDay(DateTimeZone.UTC).millis)
                    .setCalendarConstraints(
                        CalendarConstraints.Builder()
                            .setValidator(DateValidatorPointBackward.before(MaterialDatePicker.todayInUtcMilliseconds()))
                            .build()
                    )
                    .apply {
                        // The custom calendar style is applied only in light mode; in dark mode
                        // the picker keeps its default theme.
                        if (!ThemeColors.isDarkMode())
                            setTheme(R.style.CustomMaterialCalendarTheme)
                    }
                    .build().apply {
                        // A confirmed date goes to NutritionCallback with kind 5.
                        addOnPositiveButtonClickListener(
                            DatePickerPositiveListener(NutritionCallback(fragment, 5))
                        )
                        // Inside apply, toString refers to the picker, so the picker's own string
                        // is used as its fragment tag.
                        this.show(
                            fragment.childFragmentManager,
                            toString()
                        )
                    }
		}
		1 -> {
			fragment.showLeaveAppDialog()
		}
		2 -> {
			fragment.showLeaveAppDialog()
		}
		else -> {
			// These keys match the ones ChooserArgs.fromBundle requires; if either is left out,
			// the chooser's arguments fail to load. Passing false for singleFile allows several
			// files to be picked.
			val bundle = bundleOf(
                "mimeTypes" to arrayOf("image/*", "video/*"),
                "singleFile" to false
            )
            fragment.findNavController().navigateSafe(
                R.id.action_nutritionFragment_to_chooserBottomSheetDialogFragment,
                bundle
            )
		}
	}
}
}
