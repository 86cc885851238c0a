package app.clients.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.binding.PagingLoaderBinding
import app.extensions.setVisible

/**
 * Shows at most one footer row, and whether it exists follows the current load state (paging's
 * LoadStateAdapter: a row while loading or after an error).
 */
class LoadStateAdapter : androidx.paging.LoadStateAdapter<LoadStateAdapter.LoadStateViewHolder>() {

    class LoadStateViewHolder(val binding: PagingLoaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        // The spinner shows only while loading. An error footer keeps the row with the progress hidden.
        holder.binding.progressBar.setVisible(loadState is LoadState.Loading)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PagingLoaderBinding.inflate(inflater, parent)

        return LoadStateViewHolder(binding)
    }
}
