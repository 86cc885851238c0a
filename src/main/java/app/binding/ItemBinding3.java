/*
 * Holds a row's root ConstraintLayout, two divider Views and two TextViews, together with an int
 * kind fixed at construction.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemBinding3 implements ViewBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final View divider;
    public final View dividerEnd;
    public final TextView titleText;
    public final TextView subtitleText;

    public ItemBinding3(ConstraintLayout constraintLayout,
            View view,
            View view2,
            TextView textView,
            TextView textView2,
            int i) {
        this.kind = i;
        this.root = constraintLayout;
        this.divider = view;
        this.dividerEnd = view2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @Override
    public final View getRoot() {
        // kind is read, but the switch has only a default branch, so every kind value, 0 or any
        // other, yields the same root layout.
        int i = this.kind;
        ConstraintLayout constraintLayout = this.root;
        switch (i) {
            default:
                return constraintLayout;
        }
    }
}
