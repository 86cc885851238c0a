package app.layoututil

import com.google.android.material.tabs.TabLayout

/** The first tab shows [text] (the progress pictures' selected date, or a side). */
fun TabLayout.setTabText(text: String?) {
    getTabAt(0)?.text = text
}

/** A tab [text] after the others. */
fun TabLayout.addTab(text: String) = addTab(newTab().setText(text))

/** Drops the last tab. */
fun TabLayout.removeTab() = removeTabAt(tabCount - 1)
