package app.workout.detail;

import androidx.recyclerview.widget.d2_2;

public abstract class BaseViewHolder extends d2_2 {
    /**
     * Protected, so only subclasses create holders. The superclass always receives null.
     */
    protected BaseViewHolder() {
        super(null);
    }
}
