/*
 * Inflates the add-metric layout, optionally attaches it to the given container, and looks up
 * seven required child views by ID to build a FragmentAddMetricBinding. The root is cast to
 * ScrollView, so a layout with any other root type fails with ClassCastException. Each lookup is
 * checked before the binding is built, and a missing view stops construction with a
 * NullPointerException that names the resource.
 */
package app.assessment.metric

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentAddMetricBinding
import co.mellalin.client.ui.widgets.TCPrimaryButton

/**
 * Function shape of a view-binding inflate call: an inflater, an optional parent and a flag saying
 * whether to attach the result to that parent.
 */
typealias createBinding = (
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToRoot: Boolean,
) -> FragmentAddMetricBinding

/**
 * Inflation always passes false, so `root` is the layout's own top view and not the container.
 * That is what lets it be cast to ScrollView below. Attaching, when requested, is a separate
 * addView step.
 */
val AddMetricBindingInflater: createBinding = { inflater, container, attachToRoot ->
    val root = inflater.inflate(R.layout.fragment_add_metric, container, false)
    if (attachToRoot) {
        // Attaching requires a non-null container; with a null container the `!!` throws
        // NullPointerException.
        container!!.addView(root)
    }

    val cardContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.addMetricCardContainer)
    val dateButton = ViewBindings.findChildViewById<Button>(root, R.id.addMetricDateButton)
    val inputViewStub = ViewBindings.findChildViewById<ViewStub>(root, R.id.addMetricInputViewStub)
    val loadingContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.addMetricLoadingContainer)
    val loadingText = ViewBindings.findChildViewById<TextView>(root, R.id.addMetricLoadingText)
    val previousResultText = ViewBindings.findChildViewById<TextView>(root, R.id.addMetricPreviousResultText)
    val saveButton = ViewBindings.findChildViewById<TCPrimaryButton>(root, R.id.addMetricSaveButton)
    if (cardContainer == null) {
        // getResourceName gives the full "package:type/entry" name for the message. Because the
        // checks run one after another, only the first missing view is reported.
        val missingId = root.resources.getResourceName(R.id.addMetricCardContainer)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    if (dateButton == null) {
        val missingId = root.resources.getResourceName(R.id.addMetricDateButton)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    if (inputViewStub == null) {
        val missingId = root.resources.getResourceName(R.id.addMetricInputViewStub)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    if (loadingContainer == null) {
        val missingId = root.resources.getResourceName(R.id.addMetricLoadingContainer)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    if (loadingText == null) {
        val missingId = root.resources.getResourceName(R.id.addMetricLoadingText)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    if (previousResultText == null) {
        val missingId = root.resources.getResourceName(R.id.addMetricPreviousResultText)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    if (saveButton == null) {
        val missingId = root.resources.getResourceName(R.id.addMetricSaveButton)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
    FragmentAddMetricBinding(
        root as ScrollView,
        cardContainer,
        dateButton,
        inputViewStub,
        loadingContainer,
        loadingText,
        previousResultText,
        saveButton,
    )
}
