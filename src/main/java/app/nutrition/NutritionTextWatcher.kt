package app.nutrition

import android.text.Editable
import android.text.TextWatcher
import co.mellalin.client.ui.nutrition.NutritionFragment

/** On a change of a macro field (carbs, protein, fat): the calories are computed again, and the log may be saved. */
class NutritionTextWatcher(private val fragment: NutritionFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.updateCaloriesFromMacros()
        fragment.binding.primaryButton.isEnabled = true
    }
}
