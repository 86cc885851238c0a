package app.workout.detail;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Protected, so only subclasses create holders. The superclass always receives null.
     */
    protected BaseViewHolder() {
        super(null);
    }
}
