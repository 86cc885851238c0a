package state;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives subclasses a no-argument constructor that always passes null to the superclass.
 */
public abstract class BaseState extends RecyclerView.ViewHolder {

    protected BaseState() {
        super(null);
    }
}
