/*
 * Reacts to the switch on the workout result screen by recomputing the save button from the
 * fragment's workout item and the text currently typed as the result.
 */
package app.brivivia

import android.widget.CompoundButton
import co.mellalin.client.ui.workouts.result.BriviViaFragment

/**
 * kind 0 takes a BriviViaFragment as target. A mismatch throws ClassCastException.
 */
class BriviViaCheckedListener(val target:Any, val kind:Int) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView:CompoundButton?, isChecked:Boolean) {
    // Only kind 0 is handled; any other kind makes a check change do nothing.
    when (kind) {
      0 -> {
        val fragment = target as BriviViaFragment
        val workoutItem = fragment.workoutItem
        // With no workout item loaded, the change is ignored.
        if (workoutItem != null) {
          fragment.updateSaveButton(workoutItem, fragment.binding
              .workoutItemResultEditText.text.toString())
        }
      }
    }
  }
}
