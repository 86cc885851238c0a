/*
 * Converts the profile's height and weight fields when the user picks a unit system from a
 * dropdown. The picked text is compared with the fragment's selectedUnit. Picking the same unit
 * keeps the text, while choosing imperial or metric rewrites both fields between centimetres and
 * feet-and-inches and between kilograms and pounds. selectedUnit is updated last, so each pick is
 * compared against the previous one.
 */
package profile

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import app.binding.EditProfileBinding
import extensions.isImperialUnit
import views.ViewUtils
import kotlin.math.ceil
import kotlin.math.floor

class HeightWeightItemClickListener(private val view: AutoCompleteTextView,
                                    private val fragment: EditProfileFragment, private val binding: EditProfileBinding):
        AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, position: Int, id: Long) {
        val item = this.view.adapter.getItem(position) as? String ?: ""
        // This is decided before selectedUnit changes at the end, so picking the current unit
        // again leaves both numbers as they are.
        val isPrimary = item == this.fragment.selectedUnit
        val isImperial = item.isImperialUnit()
        val isMetric = item.equals("metric", true)

        binding.heightInput.let {
            it.hint = it.resources.getQuantityString(R.plurals.edit_profile_edit_height_text,
                    if (isImperial) 1 else 2)

            if (it.editText != null) {
                val heightInputText = it.editText!!.text.toString()

                if (isPrimary) {
                    it.editText!!.setText(heightInputText)
                } else if (isImperial) {
                    val heightCm =  if (heightInputText.isNotBlank()) heightInputText.toDoubleOrNull() else null
                    val heightImperial = heightCm?.let {
                        // 1 inch = 2.54 cm
                        val totalInches = heightCm / 2.54
                        // Total inches are rounded up before splitting. For example, 180 cm is
                        // 70.87 in, which rounds up to 71 and gives 5 feet 11 inches, "5' 11''".
                        // Blank or non-numeric text becomes "".
                        val feet = ceil(totalInches).toInt() / 12
                        val intInches = ceil(totalInches).toInt() % 12
                        "%d' %d''".format(feet, intInches)
                    } ?: ""
                    it.editText!!.setText(heightImperial)
                    // Opens the height picker when the field loses focus; the metric branch
                    // removes this by clearing the focus listener.
                    ViewUtils.setOnFocusLostAction(it.editText!!, HeightParseAction(heightImperial, this.fragment, 1))
                } else if (isMetric) {
                    val heightMetric = if (heightInputText.isNotBlank()) {
                        // Expects the "F' I''" form the imperial branch writes. "5' 11''" becomes
                        // 11 * 2.54 + 5 * 30.48 = 180.34, shown as "180". Other text becomes "".
                        val heightPieces = heightInputText.split("'")
                        heightPieces[0].toIntOrNull()?.let { intFeet ->
                            val inches = heightPieces.getOrNull(1)?.drop(1)?.toIntOrNull()
                            inches?.let {
                                (it * 2.54) + (intFeet * 12.times(2.54))
                            }?.toInt()?.toString() ?: ""
                        } ?: ""
                    } else { "" }

                    it.editText!!.setText(heightMetric)
                    // Undoes the imperial branch's picker wiring so that metric height is typed
                    // directly into the field.
                    it.editText!!.setOnClickListener(null)
                    it.editText!!.onFocusChangeListener = null
                    it.editText!!.isFocusableInTouchMode = true
                    it.editText!!.isClickable = true

                }
            }
        }

        binding.weightInput.let {
            it.hint = it.resources.getQuantityString(R.plurals.edit_profile_edit_weight_text,
                    if (item.isImperialUnit()) 1 else 2)

            if (it.editText != null) {
                var weight = it.editText!!.text.toString()

                // 1 lb = 0.453592 kg
                if (!isPrimary) {
                    if (isImperial) {
                        val lbWeight =  if (weight.isNotBlank()) weight.toDoubleOrNull() else null
                        lbWeight?.let {
                            // Kilograms become pounds rounded down: 70 / 0.453592 = 154.32, shown
                            // as "154".
                            weight = floor(lbWeight / 0.453592).toInt().toString()
                        } ?: run { weight = "" }
                    } else if (isMetric) {
                        val kgWeight = if (weight.isNotBlank()) weight.toDoubleOrNull() else null
                        kgWeight?.let {
                            // Pounds become kilograms rounded up: 154 × 0.453592 = 69.85, shown as
                            // "70".
                            weight = ceil(kgWeight * 0.453592).toInt().toString()
                        } ?: run { weight = "" }
                    }
                }

                // The text is written back even when it is unchanged or the unit is neither
                // imperial nor metric.
                it.editText!!.setText(weight)
            }
        }

        this.fragment.selectedUnit = item
    }
}
