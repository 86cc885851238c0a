/*
 * Bundles one screen's views: a ConstraintLayout root, two TCPrimaryButtons, a Group, a
 * FrameLayout, a nested CustomViewBinding and a RecyclerView, each stored by constructor position
 * in a public final field. getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import co.mellalin.client.ui.widgets.TCPrimaryButton;

import androidx.viewbinding.ViewBinding;

public final class GroupedButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TCPrimaryButton primaryButton;
    public final Group group;
    public final TCPrimaryButton secondaryButton;
    public final FrameLayout container;
    public final CustomViewBinding toolbar;
    public final RecyclerView list;

    /**
     * Both buttons share a type, so the second and fourth arguments can be swapped without a
     * compile error; order alone decides which one becomes primaryButton.
     */
    public GroupedButtonBinding(ConstraintLayout constraintLayout,
            TCPrimaryButton tcPrimaryButton,
            Group group,
            TCPrimaryButton tcPrimaryButton2,
            FrameLayout frameLayout,
            CustomViewBinding customViewBinding,
            RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.primaryButton = tcPrimaryButton;
        this.group = group;
        this.secondaryButton = tcPrimaryButton2;
        this.container = frameLayout;
        this.toolbar = customViewBinding;
        this.list = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
