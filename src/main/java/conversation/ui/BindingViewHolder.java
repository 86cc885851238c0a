/*
 * An abstract RecyclerView holder whose item view is the root of the view binding it is given.
 */
package conversation.ui;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

abstract public class BindingViewHolder extends RecyclerView.ViewHolder {

  public BindingViewHolder(ViewBinding binding) {
    super(binding.getRoot());
  }
}
