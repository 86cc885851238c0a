package co.mellalin.client.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textview.MaterialTextView

/**
 * A button whose label follows a checkbox; the checkbox shows whether the button's action is done.
 * Taps go to the whole button, not to the checkbox.
 */
class TCButtonWithCheckbox(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

  private val checkBox = AppCompatCheckBox(context).apply { isClickable = false }
  private val label = MaterialTextView(context)

  var text: CharSequence
    get() = label.text
    set(value) {
      label.text = value
    }

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    isClickable = true
    addView(checkBox)
    addView(label)
  }

  fun setCheckBoxSelected(selected: Boolean) {
    checkBox.isChecked = selected
  }

  /** Colours the label and the box alike: both stand on the same ground. */
  fun setTextColor(color: Int) {
    label.setTextColor(color)
    checkBox.buttonTintList = ColorStateList.valueOf(color)
  }
}
