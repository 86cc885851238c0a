package app.ui.habittracker

import app.binding.HabitDataInputBinding
import co.mellalin.client.ui.habittracker.HabitDataInputBottomSheetFragment
import xi.e_2

class SliderChangeListener(private val fragment: HabitDataInputBottomSheetFragment) : e_2 {

    override fun a(p1: Any?, p2: Float) {
        val _root = fragment.binding as HabitDataInputBinding
        with(_root) {
            // Shows the value truncated toward zero, so 4.9 displays "4" and -0.5 displays "0".
            sliderValue.text = p2.toInt().toString()
        }
    }

}
