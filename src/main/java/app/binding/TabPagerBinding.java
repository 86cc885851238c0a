/*
 * Holds a paging screen's views: a root ConstraintLayout, a nested CustomViewBinding, a TabLayout
 * and a ViewPager2, stored by constructor position. getRoot returns the root, and nothing in this
 * class links tabs to pager.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomViewBinding toolbar;
    public final TabLayout tabs;
    public final ViewPager2 pager;

    public TabPagerBinding(ConstraintLayout constraintLayout,
            CustomViewBinding customViewBinding,
            TabLayout tabLayout,
            ViewPager2 viewPager2) {
        this.root = constraintLayout;
        this.toolbar = customViewBinding;
        this.tabs = tabLayout;
        this.pager = viewPager2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
