package profile

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Hands the date picker's confirmed selection (epoch milliseconds, UTC) to [callback]. */
class DatePickerPositiveListener(
    private val callback: (Any?) -> Unit,
) : MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long) = callback(selection)
}
