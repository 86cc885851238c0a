/*
 * Wraps a MaterialButton inflated from tc_secondary_button and gives its stroke and text one
 * color, chosen by ThemeColors.isDarkMode(). It then fills the text from XML android:text. A click
 * listener is set on both the wrapper and the inner button, so a tap on either area reaches it.
 */
package co.mellalin.client.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import app.theme.ThemeColors

class TCSecondaryButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  /**
   * Null when the layout has no secondaryButton view; all uses are safe calls.
   */
  var buttonView: MaterialButton? = null

  init {
    isClickable = true
    isEnabled = true
    val layout = LayoutInflater.from(context)
      .inflate(R.layout.tc_secondary_button, this)

    buttonView = layout.findViewById(R.id.secondaryButton)

    // Dark mode is read only during construction, so an existing button keeps its colors after a
    // theme switch.
    buttonView?.strokeColor = ColorStateList.valueOf(Color.parseColor(
      if (ThemeColors.isDarkMode()) {
        ThemeColors.darkSlateBlue
      } else {
        ThemeColors.mellalinBlack
      }
    ))
    buttonView?.setTextColor(Color.parseColor(
      if (ThemeColors.isDarkMode()) {
        ThemeColors.darkSlateBlue
      } else {
        ThemeColors.mellalinBlack
      }
    ))
    // Runs after buttonView is assigned, so the attribute text lands on the inner button.
    setTextFromAttributes(attrs)
  }

  private fun setTextFromAttributes(attrs: AttributeSet?) {
    // A @string reference yields its id; a literal, a missing attribute or a null attrs yields -1
    // and falls through to the raw string.
    val textResource = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1) ?: -1
    if (textResource == -1) {
      val nonResourceString = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "text")
      if (nonResourceString != null) {
        setText(nonResourceString)
      }
    } else {
      setText(textResource)
    }
  }

  /**
   * A clickable MaterialButton handles taps inside its own bounds, so the listener is also passed
   * down or those taps would never reach it.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    super.setOnClickListener(listener)
    buttonView?.setOnClickListener(listener)
  }

  fun setText(text: String) {
    buttonView?.text = text
  }

  fun setText(textResource: Int) {
    buttonView?.setText(textResource)
  }
}
