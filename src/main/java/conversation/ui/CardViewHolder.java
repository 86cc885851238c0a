package conversation.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemBinding2;

/**
 * A RecyclerView holder that uses an ItemBinding2's root as its item view and keeps the binding so
 * adapters can reach the row's views.
 */
public final class CardViewHolder extends RecyclerView.ViewHolder {

  public final ItemBinding2 binding;

  public CardViewHolder(ItemBinding2 binding) {
    super(binding.root);
    this.binding = binding;
  }
}
