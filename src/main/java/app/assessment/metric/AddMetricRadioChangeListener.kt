/*
 * Enables the save button whenever the radio selection changes, whichever button or group
 * triggered it.
 */
package app.assessment.metric

import android.widget.RadioGroup
import co.mellalin.client.ui.metrics.AddMetricFragment

class AddMetricRadioChangeListener(val fragment: AddMetricFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        fragment.apply {
            binding.addMetricSaveButton.setEnabled(true)
        }
    }
}
