/*
 * A TabLayout used as a page-position indicator. Each tab's icon is swapped between a selected
 * drawable tinted with the secondary color and an untinted default one as selection changes. Both
 * drawables are created once and shared by all tabs.
 */
package co.mellalin.client.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.mellalin.client.R
import com.google.android.material.tabs.TabLayout
import app.theme.ThemeColors

class TCViewPagerPositionIndicator(context: Context, attrs: AttributeSet?): TabLayout(context, attrs, 0) {

  private val selectedIndicator:  VectorDrawableCompat?
  private val defaultIndicator: VectorDrawableCompat?

  init {
    selectedIndicator = VectorDrawableCompat.create(resources, R.drawable.tab_indicator_selected, context.theme)
    selectedIndicator?.setTint(Color.parseColor(ThemeColors.getSecondaryColor()))
    defaultIndicator = VectorDrawableCompat.create(resources, R.drawable.tab_indicator_default, context.theme)

    // Shows the selected indicator on the current tab and the default one on the others
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        // Icons change only on selection changes; a tab whose icon was never set keeps its
        // existing icon until it is selected or unselected.
        tab.icon = selectedIndicator
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.icon = defaultIndicator
      }

      // Reselecting the current tab leaves its icon as it is.
      override fun onTabReselected(tab: TabLayout.Tab) {
      }
    })
  }


}
