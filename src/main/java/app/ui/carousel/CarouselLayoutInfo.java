/*
 * Reports layout bounds of a carousel layout manager along one of two axes, chosen by mode; any
 * mode other than 0 is handled as mode 1. Every getter reads the manager's current values on each
 * call, so results follow its latest layout. getScrollRange is derived from the other getters
 * rather than read directly.
 */
package app.ui.carousel;

import androidx.recyclerview.widget.n1_2;

import com.google.android.material.carousel.CarouselLayoutManager;

import orientation.OrientationBounds;

public final class CarouselLayoutInfo extends OrientationBounds
{

    /**
     * 0 and 1 select between the two orientations.
     */
    public final int mode;

    public final CarouselLayoutManager carouselManager;

    public CarouselLayoutInfo(int size, CarouselLayoutManager carouselLayoutManager, int mode)
    {
        super(size);
        this.mode = mode;
        this.carouselManager = carouselLayoutManager;
    }

    public final int getEndBound()
    {
        switch (this.mode)
        {
            case 0:
                n1_2 carouselLayoutManager = this.carouselManager;
                return carouselLayoutManager.o;
            case 1:
            default:
                carouselLayoutManager = this.carouselManager;
                // Mode 1 subtracts E() from o, while mode 0 returns o unchanged.
                return carouselLayoutManager.o - carouselLayoutManager.E();
        }
    }

    public final int getStartBound()
    {
        switch (this.mode)
        {
            case 0:
                return this.carouselManager.F();
            case 1:
            default:
                return 0;
        }
    }

    public final int getContainerEnd()
    {
        switch (this.mode)
        {
            case 0:
                n1_2 carouselLayoutManager = this.carouselManager;
                // Mode 0 subtracts G() from n, while mode 1 returns n as is.
                return carouselLayoutManager.n - carouselLayoutManager.G();
            case 1:
            default:
                carouselLayoutManager = this.carouselManager;
                return carouselLayoutManager.n;
        }
    }

    public final int getScrollRange()
    {
        switch (this.mode)
        {
            case 0:
                // In mode 0 this is always 0, since getFirstVisibleOffset returns 0 for that mode.
                return getFirstVisibleOffset();
            case 1:
            default:
                CarouselLayoutManager carouselLayoutManager = this.carouselManager;
                // In mode 1 getContainerEnd is the manager's n and getStartBound is 0, so the
                // result is n when M0() holds and 0 otherwise; with n at 900 that gives 900 or 0.
                return carouselLayoutManager.M0() ? getContainerEnd() : getStartBound();
        }
    }

    public final int getFirstVisibleOffset()
    {
        switch (this.mode)
        {
            case 0:
                return 0;
            case 1:
            default:
                return this.carouselManager.H();
        }
    }
}
