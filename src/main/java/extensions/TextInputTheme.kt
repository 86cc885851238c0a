package extensions

import android.content.res.ColorStateList
import android.graphics.Color
import app.theme.ThemeColors
import com.google.android.material.textfield.TextInputLayout

/** Outlines and labels the field in the theme's secondary colour. */
fun TextInputLayout.applyThemeColors() {
    val color = Color.parseColor(ThemeColors.getSecondaryColor())
    boxStrokeColor = color
    hintTextColor = ColorStateList.valueOf(color)
}
