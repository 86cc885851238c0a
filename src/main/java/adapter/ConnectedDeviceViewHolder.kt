/*
 * Looks up the row's deviceName TextView once, when the holder is built, and keeps it beside the
 * row view in binding.
 */
package adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R

/** A connected device's row (connected_device_row_item). */
internal class ConnectedDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = Binding(view, view.findViewById(R.id.deviceName))

    class Binding(val deviceRow: View, val deviceName: TextView)
}
