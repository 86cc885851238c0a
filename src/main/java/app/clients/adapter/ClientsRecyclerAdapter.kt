/*
 * Shows a fixed list of header rows and client detail rows in one RecyclerView. getItemViewType
 * maps each row to one of two view type constants, and onCreateViewHolder builds the matching
 * holder. onBindViewHolder then picks the fill-in by holder class, so each row's type must stay
 * the same between creation and binding.
 */
package app.clients.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CaltaDorBinding
import app.binding.MetricGroupTitleBinding
import app.coach.ui.FragmentEventHandler
import app.rows.ClientRowViewHolder
import app.rows.BaseRowViewHolder
import app.rows.SectionViewHolder
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import listitems.ClientListItem
import rows.HeaderRow

class ClientsRecyclerAdapter(
    private val onRowClick: FragmentEventHandler,
    private val onDetailsClick: FragmentEventHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning rows does not notify the adapter. The caller must call a notify method afterwards,
     * or the view keeps stale counts.
     */
    var rows: List<ClientListItem> = emptyList()

    override fun getItemCount(): Int = rows.size

    /**
     * Ids equal positions, so an id names a slot rather than a client and changes when rows shift.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * A row that is neither a header nor details throws here.
     */
    override fun getItemViewType(position: Int) = when (rows[position]) {
        is HeaderRow -> VIEW_TYPE_HEADER
        is ClientRow.ClientDetails -> VIEW_TYPE_DETAILS
        else -> throw NoWhenBranchMatchedException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                // The header is inflated without being attached. Its root must be a TextView,
                // which serves as both the root and the title of MetricGroupTitleBinding.
                val rootView = inflater.inflate(
                    R.layout.item_clients_header,
                    parent,
                    false
                ) ?: throw NullPointerException("rootView")
                // A header layout whose root is not a TextView makes this cast throw
                // ClassCastException.
                val titleView = rootView as TextView
                val binding = MetricGroupTitleBinding(titleView, titleView, 0)
                SectionViewHolder(binding)
            }
            VIEW_TYPE_DETAILS -> {
                val clientRowBinding = CaltaDorBinding.inflate(
                    inflater,
                    parent
                )
                // Here onDetailsClick is a FragmentEventHandler, whereas ClientListAdapter passes
                // a function taking ClientDetails.
                ClientRowViewHolder(clientRowBinding, onRowClick, onDetailsClick)
            }
            else -> throw IllegalArgumentException("Invalid ViewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holders created above must be BaseRowViewHolder subclasses, or this cast throws.
        val type = holder as BaseRowViewHolder
        when (type) {
            is SectionViewHolder -> {
                val section = rows[position] as HeaderRow
                // Every header shows the same string resource.
                type.binding.rootView
                    .setText(holder.itemView.context.getString(R.string.coach_clients_today_workouts))
            }
            is ClientRowViewHolder -> {
                // A position whose row is not ClientDetails throws ClassCastException.
                type.bind(rows[position] as ClientRow.ClientDetails)
            }
            else -> throw IllegalStateException("Invalid ViewHolder type: ${type::class.simpleName}")
        }
    }

    companion object {
        /**
         * These values must match what getItemViewType returns and what onCreateViewHolder checks.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_DETAILS = 2
    }
}
