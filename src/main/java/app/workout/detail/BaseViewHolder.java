package app.workout.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Protected, so only subclasses create holders. RecyclerView refuses a null item view.
     */
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
