package state;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the workout list; subclasses pass their item view (RecyclerView refuses null).
 */
public abstract class BaseState extends RecyclerView.ViewHolder {

    protected BaseState(View itemView) {
        super(itemView);
    }
}
