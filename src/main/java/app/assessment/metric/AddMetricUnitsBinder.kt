/*
 * Binds the input stub for a metric unit: type 0 handles the number stub and any other type the
 * select stub. Both branches store the binding in `fragment.inputStubBinding`, which
 * AddMetricClickListener reads on save. The number branch sets the unit suffix, prefills the field
 * when editing, adds a text watcher and centres the suffix vertically. The select branch re-tints
 * the radio buttons and tags them with the unit's first two selections. It then labels them by
 * unit, checks the one matching an existing value and finally installs
 * AddMetricRadioChangeListener.
 */
package app.assessment.metric

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.theme.ThemeColors
import assessment.api.MetricUnit
import co.mellalin.client.R
import co.mellalin.client.databinding.StubNumberMetricInputBinding
import co.mellalin.client.databinding.StubSelectMetricInputBinding
import extensions.applyThemeColors
import co.mellalin.client.ui.metrics.AddMetricFragment

class AddMetricUnitsBinder(
    val fragment: AddMetricFragment,
    val units: MetricUnit,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (type) {
            0 -> {
                val binding = v as StubNumberMetricInputBinding
                fragment.inputStubBinding = binding
                binding.run {
                    addMetricTextInputLayout.apply {
                        applyThemeColors()
                        // The suffix shown after the number comes from the context's unitSuffix
                        // for this unit.
                        suffixText = root.context.unitSuffix(units)
                        addMetricNumberInput.apply {
                            if (fragment.isEditing()) {
                                setText(fragment.state().existingItem?.value ?: "")
                            }
                            // The watcher is added after the prefill, so the prefilled value does
                            // not reach it.
                            addTextChangedListener(AddMetricTextWatcher(fragment, 0))
                            // The suffix view gets full height and loses its vertical padding. So
                            // does its inner text view, if found, which is also set to start and
                            // centre-vertical gravity. Together these centre the suffix text
                            // across the field's height.
                            getSuffixTextView().apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                setPadding(paddingLeft, 0, paddingRight, 0)

                                (findViewById<View?>(R.id.textinput_suffix_text) as? TextView)?.let { text ->
                                    text.layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    text.setPadding(text.paddingLeft, 0, text.paddingRight, 0)
                                    text.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                                }
                            }
                            requestFocus()
                        }
                    }
                }
            }
            else -> {
                val binding = v as StubSelectMetricInputBinding
                fragment.inputStubBinding = binding
                binding.run {
                    // Keep each button's unchecked tint and use the secondary color when checked
                    addMetricRadioGroup.apply {
                        // Every child of the group must be a RadioButton, or the cast throws
                        // ClassCastException. If a button has no tint list, the unchecked colour
                        // becomes 0 (transparent). A secondary colour string that Color.parseColor
                        // cannot read throws IllegalArgumentException.
                        for (i in 0 until this.childCount) {
                            val child = this.getChildAt(i)
                                ?: throw IndexOutOfBoundsException("Index: $i, Size: ${this.childCount}")
                            (child as RadioButton).let { rb ->
                                val tint = rb.buttonTintList?.getColorForState(
                                    intArrayOf(-android.R.attr.state_checked),
                                    0
                                ) ?: 0
                                rb.buttonTintList = ColorStateList(
                                    arrayOf(
                                        intArrayOf(-android.R.attr.state_checked),
                                        intArrayOf(android.R.attr.state_checked),
                                    ),
                                    intArrayOf(tint, Color.parseColor(ThemeColors.getSecondaryColor()))
                                )
                            }
                        }
                    }
                    // The unit must have at least two selections, or indexing throws. Entry 0 tags
                    // the positive button and entry 1 the negative one, and these tags are what
                    // gets uploaded on save.
                    val firstSelect = units.selections[0]
                    addMetricRadioButtonPositive.apply {
                        setTag(R.id.add_metric_select_key, firstSelect)
                    }
                    val secondSelect = units.selections[1]
                    addMetricRadioButtonNegative.apply {
                        setTag(R.id.add_metric_select_key, secondSelect)
                    }

                    // Only PassFail and YesNo have labels; any other unit throws
                    // IllegalStateException, after the tags above are already set.
                    when (units) {
                        MetricUnit.PassFail -> {
                            addMetricRadioButtonPositive.setText(R.string.units_select_pass)
                            addMetricRadioButtonNegative.setText(R.string.units_select_fail)
                        }
                        MetricUnit.YesNo -> {
                            addMetricRadioButtonPositive.setText(R.string.units_select_yes)
                            addMetricRadioButtonNegative.setText(R.string.units_select_no)
                        }
                        else -> error("Unsupported select unit: $units")
                    }
                    // When editing, the existing value is compared with each tag ignoring case,
                    // and the positive button wins if both match. A null value or no match leaves
                    // neither button checked. For example, a stored value that differs from the
                    // first tag only in letter case still checks the positive button.
                    if (fragment.isEditing()) {
                        if (fragment.state().existingItem?.value.equals(
                                addMetricRadioButtonPositive.getTag(R.id.add_metric_select_key).toString(),
                                ignoreCase = true)
                        ) {
                            addMetricRadioButtonPositive.isChecked = true
                        } else if (fragment.state().existingItem?.value.equals(
                                addMetricRadioButtonNegative.getTag(R.id.add_metric_select_key).toString(),
                                ignoreCase = true)
                        ) {
                            addMetricRadioButtonNegative.isChecked = true
                        }
                    }
                    // The listener is installed after the edit prefill, so checking a button above
                    // does not enable save. Only a later change by the user does.
                    addMetricRadioGroup.setOnCheckedChangeListener(AddMetricRadioChangeListener(fragment))
                }
            }
        }
    }
}
