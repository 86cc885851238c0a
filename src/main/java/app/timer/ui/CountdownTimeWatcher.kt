package app.timer.ui

import android.text.Editable
import android.text.TextWatcher

/** Formats the typed countdown time as HH:MM:SS (CoachTextWatcher's former kind 8). */
class CountdownTimeWatcher(private val fragment: CountdownFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // A null editable leaves the time and Start button untouched.
        if (editable != null) {
            val text = editable.toString()
            // Keep the significant digits only and show them as HH:MM:SS.
            val digits = text.filter { it.isDigit() }.trimStart('0')
            // Example: "00:01:234" keeps digits "1234", pads to "001234", shows "00:12:34". Past six
            // digits only the first six stay: "1234567" gives "12:34:56". Empty or all-zero input
            // gives "00:00:00", which disables Start.
            val formatted = digits.take(6).padStart(6, '0').chunked(2).joinToString(":")
            fragment.binding.startButton.setEnabled(
              formatted != "00:00:00"
            )
            val viewModel = fragment.viewModel
            viewModel.timeText = formatted
            viewModel.isEditing = true
            val timeEditText = fragment.timeEditText
            val timeInputFormatTextWatcher = fragment.timeTextWatcher
            // Detach this watcher while writing the formatted text back.
            timeEditText.removeTextChangedListener(timeInputFormatTextWatcher)
            // setText notifies every attached watcher, so a formatting watcher left attached would
            // run again on its own output and recurse.
            timeEditText.setText(formatted)
            timeEditText.addTextChangedListener(timeInputFormatTextWatcher)
        }
    }
}
