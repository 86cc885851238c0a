package app.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import app.auth.SessionProvider
import app.auth.SessionStore
import app.colors.ColorRes
import app.drawables.ContextDrawables
import app.progress.PictureSlot
import app.widget.UserRole
import co.mellalin.client.R
import co.mellalin.login.user.OrganizationDto
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Theme colors utility class that provides organization-themed colors for the app.
 */
object ThemeColors : KoinComponent {
  private val session: SessionProvider by inject()
  // Named apart from getContext() below, which would clash with this delegate's getter.
  @get:JvmName("injectedContext")
  private val context: Context by inject()

  // Direct access to color resources for common use cases
  val darkSlateBlue: String = ColorRes.string(R.color.dark_slate_blue, context)
  /**
   * These values are read once, when the object is first used. Koin must already provide a Context
   * by then.
   */
  val mellalinBlack: String = ColorRes.string(R.color.mellalin_black, context)
  val primaryWhite: String = ColorRes.string(R.color.primary_white, context)
  val purple500: String = ColorRes.string(R.color.purple_500, context)

  val progressPictureColors: ColorStateList =
      ColorRes.colorStateList(R.color.color_selector_text_view_progress_picture, context)
  val progressPictureBlackColors: ColorStateList =
      ColorRes.colorStateList(R.color.color_selector_text_view_progress_picture_black, context)
  val bottomNavDefaultColors: ColorStateList =
      ColorRes.colorStateList(R.color.color_bottom_nav_default, context)
  val bottomNavColors: ColorStateList = ColorRes.colorStateList(R.color.color_bottom_nav, context)

  /**
   * Converts text color string based on organization settings. Logic: If dark mode is off and
   * textColor equals "black" (ignoring case), return mellalin_black, otherwise return
   * primary_white
   */
  fun getTextColorFor(textColor: String?): String =
      if (!isDarkMode() && textColor?.lowercase() == "black") {
        mellalinBlack
      } else {
        primaryWhite
      }

  fun getContext() = context

  fun getDarkerColor(): Int {
    // Each channel is scaled by 0.9 and truncated, with alpha kept. For example, #FF8040 gives red
    // 229 (229.5), green 115 (115.2) and blue 57 (57.6).
    val color = Color.parseColor(getOrganizationColor())
    val alpha = Color.alpha(color)
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)

    val adjustmentFactor = 1f - 0.1f
    val adjustedRed = (red * adjustmentFactor).toInt()
    val adjustedGreen = (green * adjustmentFactor).toInt()
    val adjustedBlue = (blue * adjustmentFactor).toInt()

    return Color.argb(
        alpha,
        kotlin.math.max(0, adjustedRed),
        kotlin.math.max(0, adjustedGreen),
        kotlin.math.max(0, adjustedBlue)
    )
  }

  fun getTitleColor(): String {
    return if (isDarkMode()) {
      darkSlateBlue
    } else {
      mellalinBlack
    }
  }

  fun getMetricGraphIcon(): Drawable {
    return if (isDarkMode()) {
      ContextDrawables.drawable(context, R.drawable.ic_metric_graph_24)
    } else {
      ContextDrawables.drawable(context, R.drawable.ic_metric_graph_24_black)
    }
  }

  /**
   * Gets the organization color from the user's organization data. Coaches use userOrganization,
   * everyone else uses trainerOrganization. Supports hex color values and predefined EventHolder
   * color names. Returns darkSlateBlue if no usable organization color is found.
   *
   * @return Color string representing the organization's color
   */
  fun getOrganizationColor(): String {
    // Throws ClassCastException if the injected SessionProvider is not a SessionStore.
    val user = (session as SessionStore).currentUser()
    val organization: OrganizationDto? =
        if (user != null) {
          // Check if current user is a coach
          if ((session as SessionStore).userRole() == UserRole.COACH) {
            user.userOrganization
          } else {
            user.trainerOrganization
          }
        } else {
          null
        }

    val themeValue = organization?.theme

    // A theme containing "#" must parse as a color, or it falls back. Other values must match an
    // EventHolder name, ignoring case. A missing match or a null hexCode also falls back.
    if (!themeValue.isNullOrEmpty()) {
      // First, try to parse as a hex color value (contains #)
      if (themeValue.contains("#")) {
        try {
          Color.parseColor(themeValue)
          // The original string is returned unchanged, not a normalized form.
          return themeValue
        } catch (_: Exception) {}
      } else {
        // Try to find matching EventHolder by name
        val eventHolder =
            EventHolder.entries.find { it.name.equals(themeValue, ignoreCase = true) }

        eventHolder?.hexCode?.let {
          return it
        }
      }
    }

    // Default fallback
    val defaultColor = darkSlateBlue
    return defaultColor
  }

  /**
   * Gets the organization text color from userOrganization for coaches and from
   * trainerOrganization otherwise. If dark mode is off and the organization text color equals
   * "black", returns mellalin_black, otherwise returns primary_white.
   *
   * @return Text color string based on organization settings
   */
  fun getOrganizationTextColor(): String =
      getTextColorFor(
          (session as SessionStore).currentUser()?.let {
            // Check if current user is a coach
            if ((session as SessionStore).userRole() == UserRole.COACH) {
              it.userOrganization
            } else {
              it.trainerOrganization
            }
          }?.textColor)

  /**
   * Gets the secondary color based on dark mode setting. Returns darkSlateBlue if dark mode is
   * enabled, otherwise returns mellalin_black.
   *
   * @return Color string representing the secondary color
   */
  fun getSecondaryColor(): String {
    return if (isDarkMode()) {
      darkSlateBlue
    } else {
      mellalinBlack
    }
  }

  fun getColorStateList(): ColorStateList {
    return if (isDarkMode()) ColorStateList.valueOf(Color.parseColor(darkSlateBlue))
    else ColorStateList.valueOf(Color.parseColor(mellalinBlack))
  }

  /**
   * The organization color is resolved again on every isDarkMode call. A slot matching no
   * PictureSlot value gives null.
   */
  fun getProgressPictureIcon(slot: Int): Drawable? {
    val drawableRes =
        when (slot) {
          PictureSlot.ONLY.value -> {
            if (isDarkMode()) R.drawable.ic_progress_picture_ellipse
            else R.drawable.ic_progress_picture_ellipse_black
          }
          PictureSlot.FIRST.value -> {
            if (isDarkMode()) R.drawable.ic_progress_picture_begin_arrow
            else R.drawable.ic_progress_picture_begin_arrow_black
          }
          PictureSlot.MIDDLE.value -> {
            if (isDarkMode()) R.drawable.ic_progress_picture_middle_arrow
            else R.drawable.ic_progress_picture_middle_arrow_black
          }
          PictureSlot.FINAL.value -> {
            if (isDarkMode()) R.drawable.ic_progress_picture_final_arrow
            else R.drawable.ic_progress_picture_final_arrow_black
          }
          else -> null
        }

    return drawableRes?.let { ContextDrawables.drawable(context, it) }
  }

  /**
   * Determines if dark mode is enabled based on organization color. A color is considered dark
   * mode if it matches darkSlateBlue.
   *
   * @return true if organization color is darkSlateBlue, false otherwise
   */
  fun isDarkMode(): Boolean {
    // Colors are compared as parsed ints, so "#2b3a55" and "#2B3A55" count as equal. With no
    // usable organization theme, the fallback is darkSlateBlue, so dark mode is on.
    val currentColor = Color.parseColor(getOrganizationColor())
    val darkSlateBlueColor = Color.parseColor(darkSlateBlue)
    return currentColor == darkSlateBlueColor
  }
}
