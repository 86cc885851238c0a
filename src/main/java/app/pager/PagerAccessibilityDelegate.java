package app.pager;

import android.view.View;

import androidx.recyclerview.widget.n1_2;
import androidx.recyclerview.widget.y0_2;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Delegate tied to one ViewPager2; each call to e reads that pager's event holder.
 */
public final class PagerAccessibilityDelegate extends y0_2 {
    public final ViewPager2 pager;

    public PagerAccessibilityDelegate(ViewPager2 pager) {
        this.pager = pager;
    }

    /**
     * Casts pager.S.H to EventHolder on every call, so that field must hold an EventHolder or this
     * throws ClassCastException.
     */
    @Override
    public final View e(n1_2 layoutManager) {
        // No view is returned while the pager's event holder has its flag set.
        if (((EventHolder) pager.S.H).m) {
            return null;
        }
        return super.e(layoutManager);
    }
}
