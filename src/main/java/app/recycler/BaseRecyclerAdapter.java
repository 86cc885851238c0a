package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.ViewHolder {
    protected BaseRecyclerAdapter(View itemView) {
        // Every subclass passes its binding's root as the item view.
        super(itemView);
    }
}
