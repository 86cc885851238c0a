/*
 * Shows paged TrainerClientsUiModel items as client rows. Each item is turned into ClientDetails
 * and handed to a ClientRowViewHolder that carries both click handlers.
 */
package app.clients.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CaltaDorBinding
import app.coach.ui.FragmentEventHandler
import app.rows.ClientRowViewHolder
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow.ClientDetails
import coach.clients.ui.TrainerClientsUiModel

/**
 * Paged list of trainer clients with one row layout; item diffs use ClientDiffCallback (the viewType 0
 * rules of RowDiffCallback).
 */
class ClientListAdapter(private val onRowClick: FragmentEventHandler, private val onDetailsClick: (ClientDetails) -> Unit) : PagingDataAdapter<TrainerClientsUiModel, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * viewType is ignored, and every row is inflated with the same binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CaltaDorBinding.inflate(layoutInflater, parent)
        return ClientRowViewHolder(binding, onRowClick, onDetailsClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ClientRowViewHolder.
        val viewHolder = holder as ClientRowViewHolder
        // getItem returns null for a placeholder that is not yet loaded. Such a row is left
        // unbound and keeps whatever it last showed.
        getItem(position)?.let {
            // Only fullName, imageUrl and clientId are carried over into the row.
            viewHolder.bind(ClientDetails(it.fullName, it.imageUrl, it.clientId))
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ClientDiffCallback()
    }
}
