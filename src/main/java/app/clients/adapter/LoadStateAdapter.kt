package app.clients.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PagingLoaderBinding
import app.util.setVisible
import bq.h_2
import app.data.x0_2
import app.data.y0_2
import app.data.z0_2

/**
 * Shows at most one footer row, and whether it exists follows the current load state.
 */
class LoadStateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var loadState: h_2 = z0_2(false)

    companion object {
        // Only x0_2 and y0_2 states show the footer. Any other state means the adapter has zero
        // items.
        fun shouldShowFooter(loadState: h_2) = when (loadState) {
            is x0_2 -> true
            is y0_2 -> true
            else -> false
        }
    }

    fun setLoadState(loadState: h_2) {
        // Equal states send no notification. The checks below read the old state, so the
        // assignment must stay after them.
        if (this.loadState != loadState) {
            // Show to hide removes row 0, hide to show inserts it, and show to show rebinds it.
            // Hide to hide sends nothing.
            when {
                shouldShowFooter(this.loadState) && !shouldShowFooter(loadState) -> notifyItemRemoved(0)
                shouldShowFooter(loadState) && !shouldShowFooter(this.loadState) -> notifyItemInserted(0)
                shouldShowFooter(this.loadState) && shouldShowFooter(loadState) -> notifyItemChanged(0)
            }
            this.loadState = loadState
        }
    }

    override fun getItemCount(): Int = if (shouldShowFooter(loadState)) 1 else 0

    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val loadState = loadState
        holder as LoadStateViewHolder
        // The spinner shows only for y0_2. An x0_2 footer keeps the row with the progress hidden.
        holder.binding.progress.setVisible(loadState is y0_2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PagingLoaderBinding.inflate(inflater, parent)

        return LoadStateViewHolder(binding)
    }
}
