/*
 * Wraps a TextView inflated from tc_primary_label_view in a FrameLayout and fills it from the XML
 * android:text attribute. It styles the text with ThemeColors.primaryWhite over a bg_today_label
 * drawable tinted with the secondary color. The init block inflates, looks up, sets text, then
 * styles, and later changes go through the two setText overloads.
 */
package co.mellalin.client.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import co.mellalin.client.R
import app.theme.ThemeColors

class TCPrimaryTextLabel(
  context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs, 0) {


  /**
   * Null when the inflated layout has no tcPrimaryLabel view; every use is a safe call, so text
   * and styling are then dropped without error.
   */
  var textView: TextView?

  init {

    val layout = LayoutInflater.from(context)
      .inflate(R.layout.tc_primary_label_view, this)

    textView = layout.findViewById<TextView>(R.id.tcPrimaryLabel)

    // Must run after textView is assigned above, since both setText overloads write into it.
    setTextFromAttributes(attrs)
    textView?.setTextColor(Color.parseColor(ThemeColors.primaryWhite))
    ContextCompat.getDrawable(context, R.drawable.bg_today_label)?.let {

      DrawableCompat.setTint(it, Color.parseColor(ThemeColors.getSecondaryColor()))
      textView?.background = it
    }
  }

  private fun setTextFromAttributes(attrs: AttributeSet?) {
    // With android:text="@string/x" this returns that resource id; a literal string, a missing
    // attribute or a null attrs all give -1, which falls back to reading the raw value.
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

  fun setText(text: String) {
    textView?.text = text
  }

  fun setText(res: Int) {
    textView?.setText(res)
  }
}
