package co.mellalin.client.ui.workouts.timer

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class EndFocusEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // always stay at the end of the text when selecting text, this makes
        // the cursor always stay at the end of text
        val textLength = text?.length
        // Null text has nothing to clamp against, so the selection passes through unchanged.
        if (textLength == null || selStart == textLength || selEnd == textLength) {
            super.onSelectionChanged(selStart, selEnd)
        } else {
            // setSelection calls back into this method with both ends at textLength, which then
            // takes the super branch.
            setSelection(textLength)
        }
    }
}
