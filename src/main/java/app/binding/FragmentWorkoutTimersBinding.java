/*
 * Keeps the timers screen's TabLayout and ViewPager2 under a LinearLayout root. Linking the tabs
 * to the pager's pages is not done here and falls to the code that uses the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** Binding of fragment_workout_timers: the stopwatch and countdown tabs over their pager. */
public final class FragmentWorkoutTimersBinding implements ViewBinding {
    public final LinearLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentWorkoutTimersBinding(LinearLayout root, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
