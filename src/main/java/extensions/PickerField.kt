package extensions

import android.widget.EditText

/** Makes the field a picker: it takes no typing, and a tap runs [action]. */
fun setPickerOnClick(field: EditText, action: () -> Unit) {
    field.isFocusableInTouchMode = false
    field.isClickable = true
    field.setOnClickListener { action() }
}
