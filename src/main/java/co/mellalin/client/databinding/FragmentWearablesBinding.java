/*
 * Holds the views of the wearables host screen, so code reaches them by field. The constructor
 * stores each reference as given, and getRoot returns the ConstraintLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.CustomViewBinding;
import com.google.android.material.tabs.TabLayout;

/** Views of the wearables host (fragment_wearables), as WearablesBindingInflater binds them. */
public final class FragmentWearablesBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CustomViewBinding loadingContainer;
    /**
     * The TabLayout and ViewPager2 are held separately. Tabs only follow pages once something
     * links them, such as Material's TabLayoutMediator.
     */
    public final TabLayout wearableTabLayout;
    public final ViewPager2 wearablesViewPager;

    /**
     * Arguments are stored unchecked; the loading binding and views must come from the same
     * inflated layout.
     */
    public FragmentWearablesBinding(ConstraintLayout rootView, CustomViewBinding loadingContainer, TabLayout wearableTabLayout,
            ViewPager2 wearablesViewPager) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
        this.wearableTabLayout = wearableTabLayout;
        this.wearablesViewPager = wearablesViewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
