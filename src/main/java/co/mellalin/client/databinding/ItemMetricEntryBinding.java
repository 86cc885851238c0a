/*
 * Holds the views of one metric entry row: background, divider, date and value. It also carries an
 * int variant alongside them. The constructor stores everything as given, and getRoot returns the
 * ConstraintLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of item_metric_entry: its root and the views the code uses. */
public final class ItemMetricEntryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View metricBackground;
    public final View metricDivider;
    public final TextView metricEntryDate;
    public final TextView metricEntryValue;
    /**
     * This class only stores variant and never reads it. What each value selects is decided by the
     * code that builds or reads the binding.
     */
    public final int variant;

    /**
     * Arguments are stored unchecked; the views must come from one inflated item_metric_entry.
     */
    public ItemMetricEntryBinding(ConstraintLayout root, View metricBackground, View metricDivider, TextView metricEntryDate, TextView metricEntryValue, int variant) {
        this.root = root;
        this.metricBackground = metricBackground;
        this.metricDivider = metricDivider;
        this.metricEntryDate = metricEntryDate;
        this.metricEntryValue = metricEntryValue;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
