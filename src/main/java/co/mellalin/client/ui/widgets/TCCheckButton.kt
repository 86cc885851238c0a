package co.mellalin.client.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * Check button that shows whether a workout item is done; callers set isChecked from its state.
 */
class TCCheckButton(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs)
