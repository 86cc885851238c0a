/*
 * Builds the binding for the wearable settings screen. It inflates the layout without attaching
 * it, adds it to the container when asked, then looks up each required child view in a fixed,
 * nested order. Before each lookup the ID is stored in missingId, so when a view is absent the
 * thrown NullPointerException names the first missing one by resource name. GroupedButtonBinding
 * is returned only after every lookup succeeds, with the loading container wrapped through
 * CustomViewBinding.bindLoading.
 */
package app.wearables3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomViewBinding
import app.binding.GroupedButtonBinding
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton

/**
 * Returns a lambda that takes an inflater, an optional parent and an attach flag, the shape
 * expected by the fragment's inflateFun.
 */
internal inline fun WearableSettingsInflater(): (LayoutInflater, ViewGroup?, Boolean) -> GroupedButtonBinding {
    return inflate@{ inflater, container, attachToParent ->
        val view = inflater.inflate(R.layout.fragment_wearable_settings, container, false)
        // Attaching is done by hand after inflating with false. The container must be non-null
        // when attachToParent is true, or the !! throws.
        if (attachToParent) {
            container!!.addView(view)
        }
        // ID of the required view looked up next; named in the exception when it is missing
        var missingId = R.id.addNewConnectionButton
        val addNewConnectionButton = view.findViewById<TCPrimaryButton?>(R.id.addNewConnectionButton)
        if (addNewConnectionButton != null) {
            missingId = R.id.addNewConnectionContainer
            val addNewConnectionContainer = view.findViewById<FrameLayout?>(R.id.addNewConnectionContainer)
            if (addNewConnectionContainer != null) {
                missingId = R.id.connectedDeviceGroup
                val connectedDeviceGroup = view.findViewById<Group?>(R.id.connectedDeviceGroup)
                if (connectedDeviceGroup != null) {
                    missingId = R.id.connectedDeviceLabel
                    // The label is only checked for presence and is not passed to the binding.
                    if (view.findViewById<TextView?>(R.id.connectedDeviceLabel) != null) {
                        missingId = R.id.initiateConnectionButton
                        val initiateConnectionButton = view.findViewById<TCPrimaryButton?>(R.id.initiateConnectionButton)
                        if (initiateConnectionButton != null) {
                            missingId = R.id.initiateNewConnectionContainer
                            val newConnectionContainer = view.findViewById<FrameLayout?>(R.id.initiateNewConnectionContainer)
                            if (newConnectionContainer != null) {
                                missingId = R.id.loadingContainer
                                val loadingContainer = view.findViewById<View?>(R.id.loadingContainer)
                                if (loadingContainer != null) {
                                    // The nested loading layout is bound as soon as its root view
                                    // is found, before the recycler view is looked up.
                                    val eCCustomLayoutToolbarBinding = CustomViewBinding.bindLoading(loadingContainer)
                                    missingId = R.id.wearableConnectionsRv
                                    val wearableConnectionsRv = view.findViewById<RecyclerView?>(R.id.wearableConnectionsRv)
                                    if (wearableConnectionsRv != null) {
                                        // The root is cast to ConstraintLayout, so a layout with
                                        // another root type throws ClassCastException here.
                                        return@inflate GroupedButtonBinding(
                                            view as ConstraintLayout,
                                            addNewConnectionButton,
                                            connectedDeviceGroup,
                                            initiateConnectionButton,
                                            newConnectionContainer,
                                            eCCustomLayoutToolbarBinding,
                                            wearableConnectionsRv
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if addNewConnectionContainer is
        // absent, missingId still holds its ID, and the message shows that resource name.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }
}
