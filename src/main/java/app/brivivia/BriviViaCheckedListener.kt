package app.brivivia

import android.widget.CompoundButton
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import com.google.android.material.chip.Chip

/**
 * target's type follows kind: a BriviViaFragment for 0, a Chip otherwise. A mismatch throws
 * ClassCastException.
 */
class BriviViaCheckedListener(val target:Any, val kind:Int) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView:CompoundButton?, isChecked:Boolean) {
    when (kind) {
      0 -> {
        val fragment = target as BriviViaFragment
        val workoutItem = fragment.workoutItem
        // With no workout item yet, toggling leaves the save button unchanged.
        if (workoutItem != null) {
          fragment.updateSaveButton(workoutItem, fragment.binding
              .workoutItemResultEditText.text.toString())
        }
      }
      else -> {
        val listener = (target as Chip).N
        if (listener != null) {
          listener.onCheckedChanged(buttonView, isChecked)
        }
      }
    }
  }
}
