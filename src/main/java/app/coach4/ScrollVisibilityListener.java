/*
 * Lets the parent intercept touches or not, based on scroll offset, padded height and whether the
 * view can scroll each way.
 */
package app.coach4;

import android.view.View;

public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // With no padding this equals getHeight(), so at scrollY 0 interception is blocked only
        // when the view can scroll both up and down.
        int height = (view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom();
        int height2 = view.getHeight();
        boolean canScrollVertically = view.canScrollVertically(1);
        boolean canScrollVertically2 = view.canScrollVertically(-1);
        // Decide from the scroll position whether the parent may intercept touch events.
        view.getParent().requestDisallowInterceptTouchEvent(((height + scrollY) < height2 || canScrollVertically) && ((scrollY + height) > height2 || canScrollVertically2));
    }
}
