/*
 * Holds the views of the add-metric screen, so code reaches them by field. These include the card
 * and loading containers, the input stub and the save button. The constructor stores each
 * reference as given, and getRoot returns the ScrollView that wraps the screen.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import co.mellalin.client.ui.widgets.TCPrimaryButton;

/** Binding of fragment_add_metric: its root and the views the code uses. */
public final class FragmentAddMetricBinding implements ViewBinding {
    public final ScrollView rootView;
    public final LinearLayout addMetricCardContainer;
    public final Button addMetricDateButton;
    /**
     * Once ViewStub.inflate runs, the stub leaves the view hierarchy. Later code must use the view
     * that inflate returns, not this field, to reach the input.
     */
    public final ViewStub addMetricInputViewStub;
    public final LinearLayout addMetricLoadingContainer;
    public final TextView addMetricLoadingText;
    public final TextView addMetricPreviousResultText;
    /**
     * The field is typed as the app's TCPrimaryButton, so the layout must declare that widget
     * class for the binding to be built.
     */
    public final TCPrimaryButton addMetricSaveButton;

    /**
     * Arguments are stored unchecked; the caller must pass the matching views of
     * fragment_add_metric.
     */
    public FragmentAddMetricBinding(ScrollView rootView, LinearLayout addMetricCardContainer, Button addMetricDateButton, ViewStub addMetricInputViewStub, LinearLayout addMetricLoadingContainer, TextView addMetricLoadingText, TextView addMetricPreviousResultText, TCPrimaryButton addMetricSaveButton) {
        this.rootView = rootView;
        this.addMetricCardContainer = addMetricCardContainer;
        this.addMetricDateButton = addMetricDateButton;
        this.addMetricInputViewStub = addMetricInputViewStub;
        this.addMetricLoadingContainer = addMetricLoadingContainer;
        this.addMetricLoadingText = addMetricLoadingText;
        this.addMetricPreviousResultText = addMetricPreviousResultText;
        this.addMetricSaveButton = addMetricSaveButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
