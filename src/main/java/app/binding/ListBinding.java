/*
 * Pairs a root ConstraintLayout with a RecyclerView, stored by constructor position as public
 * final fields. getRoot returns the ConstraintLayout, and the RecyclerView is reached through
 * list.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView list;

    public ListBinding(ConstraintLayout constraintLayout,
            RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.list = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
