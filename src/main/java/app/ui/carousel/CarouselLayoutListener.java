/*
 * Layout change listener that, when a view's bounds really change, posts a CarouselTaskRunnable of
 * kind 0, which calls s0() on the carousel layout manager. Both kind branches act the same way, so
 * kind does not change the behavior.
 */
package app.ui.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener
{
    public final int kind;

    public final CarouselLayoutManager carouselManager;

    public CarouselLayoutListener(CarouselLayoutManager layoutManager, int kind)
    {
        this.kind = kind;
        this.carouselManager = layoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        switch (this.kind)
        {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.carouselManager;
                // Comparing all four edges skips layout passes that leave the bounds unchanged, so
                // no needless task is posted.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                {
                    // Posting defers the work to the view's message queue instead of running it
                    // inside the layout callback.
                    view.post(new CarouselTaskRunnable(carouselLayoutManager, 0));
                }
                return;
            case 1:
            default:
                carouselLayoutManager = this.carouselManager;
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)
                {
                    view.post(new CarouselTaskRunnable(carouselLayoutManager, 0));
                }
        }
    }
}
