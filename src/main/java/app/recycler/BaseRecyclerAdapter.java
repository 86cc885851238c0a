package app.recycler;

import androidx.recyclerview.widget.d2_2;

public abstract class BaseRecyclerAdapter extends d2_2 {
    protected BaseRecyclerAdapter() {
        // Every subclass reaches the superclass with a null argument.
        super(null);
    }
}
