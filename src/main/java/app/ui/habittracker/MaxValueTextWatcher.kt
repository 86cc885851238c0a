/*
 * Watches the fragment's data input field, trims the decimals of the typed text, and shows the
 * habit task's error message when the number exceeds maxValue or processing throws. Empty input
 * hides the cursor and clears the error. The watcher detaches itself while it rewrites the text
 * and reattaches afterwards.
 */
package app.ui.habittracker

import android.text.Editable
import android.text.TextWatcher
import app.validation.NumberValidator
import co.mellalin.client.ui.habittracker.HabitDataInputBottomSheetFragment

class MaxValueTextWatcher(
    val fragment: HabitDataInputBottomSheetFragment,
    val maxValue: Float
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.binding.dataInputEditText.removeTextChangedListener(this)//prevent infinite loop
        try {
            val charSequence = s?.toString()
            if (charSequence == null || charSequence.isEmpty()) {
                fragment.binding.dataInputEditText.isCursorVisible = false
                fragment.clearError()
            } else {
                fragment.binding.dataInputEditText.isCursorVisible = true
                val valueStr = NumberValidator.limitDecimals(s.toString())
                fragment.binding.dataInputEditText.setText(valueStr)

                // Reposition the cursor to the end of the text
                fragment.binding.dataInputEditText.setSelection(valueStr.length)
                // Stays null when the validator rejects the text or parsing fails; a null value
                // leaves any error already shown unchanged.
                val doubleValue =
                    try {
                        if (NumberValidator.isValidNumber(valueStr))
                            valueStr.toFloat() else null
                    } catch (e: NumberFormatException) {
                        null
                    }

                if (doubleValue != null) {
                    // The comparison is strict. With maxValue 10, a parsed 10.5 shows the error,
                    // while 10 clears it.
                    if (doubleValue > maxValue) {

                        fragment.showError(
                            fragment.sheetViewModel.habitTaskData.errorMessage
                        )
                    } else {
                        fragment.clearError()
                    }
                }
            }
        } catch (e: Exception) {
            fragment.showError(
                fragment.sheetViewModel.habitTaskData.errorMessage
            )
        }
        // Reattached after the try/catch, so the watcher comes back even when an exception was
        // caught.
        fragment.binding.dataInputEditText.addTextChangedListener(this)
    }
}
