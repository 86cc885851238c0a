/*
 * Composes a screen from a root ConstraintLayout and three nested bindings (an
 * AccountSwitchBinding, a TabbedListBinding and a CustomViewBinding), each stored in the field of
 * the same constructor position. getRoot returns only the root layout; the nested bindings' own
 * views are reached through their fields.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TabbedPagerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AccountSwitchBinding headerSection;
    public final TabbedListBinding footerSection;
    public final CustomViewBinding actionBar;

    public TabbedPagerBinding(ConstraintLayout constraintLayout,
            AccountSwitchBinding accountSwitchBinding,
            TabbedListBinding tabbedListBinding,
            CustomViewBinding customViewBinding) {
        this.root = constraintLayout;
        this.headerSection = accountSwitchBinding;
        this.footerSection = tabbedListBinding;
        this.actionBar = customViewBinding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
