package co.mellalin.client.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.mellalin.client.R
import com.google.android.material.button.MaterialButton
import app.theme.ThemeColors

/**
 * Filled button with white text on the theme's secondary color, cool_500 while disabled.
 */
class TCPrimaryButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  var buttonView: MaterialButton? = null

  var text: CharSequence?
    get() = buttonView?.text
    set(value) {
      buttonView?.text = value
    }

  init {
    isClickable = true
    val layout = LayoutInflater.from(context)
      .inflate(R.layout.tc_primary_button, this)

    buttonView = layout.findViewById(R.id.tcPrimaryButton)

    buttonView?.setTextColor(Color.parseColor(ThemeColors.primaryWhite))
    setTextFromAttributes(attrs)
    // Applies the fill for the state the frame took from android:enabled.
    isEnabled = isEnabled
  }

  private fun setTextFromAttributes(attrs: AttributeSet?) {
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
   * The inner button follows this frame's enabled state, and its fill shows it.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    buttonView?.isEnabled = enabled
    buttonView?.backgroundTintList = ColorStateList.valueOf(
      if (enabled) {
        Color.parseColor(ThemeColors.getSecondaryColor())
      } else {
        ContextCompat.getColor(context, R.color.cool_500)
      }
    )
  }

  /**
   * The inner MaterialButton takes its own taps, so the listener is set on it and on this frame.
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
