package co.mellalin.client.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The app's floating action button, used for the add actions of the coach lists.
 */
class TCFloatingActionButton(context: Context, attrs: AttributeSet?) :
  FloatingActionButton(context, attrs)
