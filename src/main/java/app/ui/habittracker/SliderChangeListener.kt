/*
 * Slider listener that copies each slider value, whether set by the user or in code, into the data
 * input sheet's value label.
 */
package app.ui.habittracker

import app.binding.HabitDataInputBinding
import co.mellalin.client.ui.habittracker.HabitDataInputBottomSheetFragment
import com.google.android.material.slider.Slider

class SliderChangeListener(private val fragment: HabitDataInputBottomSheetFragment) : Slider.OnChangeListener {

    override fun onValueChange(p1: Slider, p2: Float, fromUser: Boolean) {
        val _root = fragment.binding as HabitDataInputBinding
        with(_root) {
            // toInt truncates toward zero, so 3.9 shows as 3.
            sliderValue.text = p2.toInt().toString()
        }
    }

}
