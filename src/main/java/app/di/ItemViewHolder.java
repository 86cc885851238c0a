/*
 * RecyclerView holder that keeps the item binding and uses its constraintRoot() view as the row
 * view.
 */
package app.di;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CustomViewBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final CustomViewBinding binding;

    public ItemViewHolder(final CustomViewBinding binding) {
        super(binding.constraintRoot());
        this.binding = binding;
    }
}
