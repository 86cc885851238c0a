/*
 * Routes a click by kind: 0 sends the row to holder.onClientLongClick, and any other value sends
 * row.clientId to onClientClick; null lambdas do nothing.
 */
package app.rows

import android.view.View
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow

class RowClickListener(
    val holder: ClientRowViewHolder,
    val row: ClientRow.ClientDetails,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> holder.onClientLongClick?.invoke(row)
            else -> holder.onClientClick?.invoke(row.clientId)
        }
    }
}
