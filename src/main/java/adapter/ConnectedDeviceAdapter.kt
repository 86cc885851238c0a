/*
 * Shows a list of device name strings as tappable rows and reports a tapped name back through the
 * listener. Rows are recycled: onCreateViewHolder inflates an empty row, and onBindViewHolder
 * fills it with the item at that position. ListAdapter uses diffCallback to work out which rows
 * changed when a new list is submitted.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.wearables3.DeviceClickListener
import co.mellalin.client.R
import java.util.Locale

internal class ConnectedDeviceAdapter(
    private val listener: DeviceClickListener
) : ListAdapter<String, ConnectedDeviceViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ConnectedDeviceViewHolder, position: Int) {
        val device: String = getItem(position)
        // Shown as lower case with the first letter capitalized
        holder.binding.deviceName.text =
            device.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
        // The listener gets the raw string, not the shown text, so an item "FIT band" is shown as
        // "Fit band" but reported as "FIT band".
        holder.binding.deviceRow.setOnClickListener { listener.onDeviceClick(device) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectedDeviceViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.connected_device_row_item, parent, false)
        return ConnectedDeviceViewHolder(view)
    }

    companion object {
        /** Device names are their own identity and content (RowDiffCallback kind 4). */
        private val diffCallback = object : DiffUtil.ItemCallback<String>() {
            // A renamed device counts as a removal plus an insertion, not a change.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }

}
