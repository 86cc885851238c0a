/*
 * Binds a screen made of a root ConstraintLayout, an inner ConstraintLayout, a nested
 * ProfileBinding, a nested CustomViewBinding and a RecyclerView. Each argument lands in the field
 * of the same position, and getRoot returns the first ConstraintLayout, not content.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout content;
    public final ProfileBinding header;
    public final CustomViewBinding toolbar;
    public final RecyclerView list;

    /**
     * The two ConstraintLayouts share a type, so their order alone decides which one getRoot
     * exposes.
     */
    public ListContainerBinding(ConstraintLayout constraintLayout,
            ConstraintLayout constraintLayout2,
            ProfileBinding profileBinding,
            CustomViewBinding customViewBinding,
            RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.content = constraintLayout2;
        this.header = profileBinding;
        this.toolbar = customViewBinding;
        this.list = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
