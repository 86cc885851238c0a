/*
 * Fills a MaterialTextView from the XML android:text attribute, then colors it. Callers can later
 * replace the text with either a literal or a string resource id through the two setText
 * overloads.
 */
package co.mellalin.client.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.mellalin.client.R
import com.google.android.material.textview.MaterialTextView
import app.theme.ThemeColors

/**
 * Label inflated from tc_secondary_label_view. Its text color follows ThemeColors.isDarkMode(),
 * which is read once at construction.
 */
class TCSecondaryTextLabel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  /**
   * Null when the inflated layout has no secondaryTextLabel view; every use is a safe call, so
   * text and color are then dropped silently.
   */
  var textView: MaterialTextView? = null

  init {
    val layout = LayoutInflater.from(context)
      .inflate(R.layout.tc_secondary_label_view, this)

    textView = layout.findViewById(R.id.secondaryTextLabel)

    // Needs textView assigned first; the color set afterwards is a separate property and does not
    // clear the text.
    setTextFromAttributes(attrs)
    textView?.setTextColor(Color.parseColor(
      if (ThemeColors.isDarkMode()) {
        ThemeColors.darkSlateBlue
      } else {
        ThemeColors.mellalinBlack
      }
    ))
  }

  private fun setTextFromAttributes(attrs: AttributeSet?) {
    // android:text="@string/x" returns its id; a literal, no attribute or a null attrs gives the
    // -1 default and leads to getAttributeValue.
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

  /**
   * s is a string resource id, not a number to show; an Int that names no string resource makes
   * TextView.setText throw Resources.NotFoundException.
   */
  fun setText(s: Int) {
    textView?.setText(s)
  }
}
