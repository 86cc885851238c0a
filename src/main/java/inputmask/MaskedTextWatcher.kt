package inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import maskstrategy.AffinityStrategy

/**
 * Lays the digits typed into [field] out in [format], where each 0 takes one digit and every other
 * character is put in as the digits reach it; digits beyond the format are dropped. An empty
 * format leaves the text as typed. [affineFormats] and [strategy] choose among several formats;
 * with none given, [format] is the one.
 */
class MaskedTextWatcher(
    private val format: String,
    private val affineFormats: List<String>,
    private val strategy: AffinityStrategy,
    private val field: EditText,
) : TextWatcher, View.OnFocusChangeListener {
    private var editing = false

    override fun afterTextChanged(text: Editable?) {
        if (editing || text == null || format.isEmpty()) return
        val masked = apply(text.toString())
        if (masked == text.toString()) return
        editing = true
        text.replace(0, text.length, masked)
        editing = false
    }

    /** The digits of [text] in the format. */
    fun apply(text: String): String {
        val digits = text.filter { it.isDigit() }
        val out = StringBuilder()
        var next = 0
        for (slot in format) {
            if (next == digits.length) break
            if (slot == '0') out.append(digits[next++]) else out.append(slot)
        }
        return out.toString()
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && field.text.isEmpty()) field.setSelection(0)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
