package app.nutrition

import android.text.Editable
import android.text.TextWatcher
import app.binding.FormScreenBinding

/** On a change of the log's other fields (fiber, notes, calories): the log may be saved. */
class FormTextWatcher(private val binding: FormScreenBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        binding.primaryButton.isEnabled = true
    }
}
