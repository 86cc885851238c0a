/*
 * Gives a view a rounded-rectangle outline that covers its full width and height, with the corner
 * radius taken from a dimension resource. The no-argument constructor uses
 * R.dimen.rounded_bg_corner. The pixel radius is looked up on a getOutline call and reused once it
 * has been found.
 */
package app.coach;

import android.content.res.Resources;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import co.mellalin.client.R;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    // Corner radius in pixels, resolved lazily from the dimension resource.
    public Integer cachedRadius;
    /**
     * A dimension resource id, not a pixel value.
     */
    public final int cornerRadius;

    public RoundedOutlineProvider() {
        this(R.dimen.rounded_bg_corner);
    }

    public RoundedOutlineProvider(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // If there was no view or no Resources at that point, cachedRadius stays null and the
        // lookup is tried again on the next call.
        if (this.cachedRadius == null) {
            Resources resources;
            Integer radius;
            if (view != null && (resources = view.getResources()) != null) {
                radius = resources.getDimensionPixelSize(this.cornerRadius);
            } else {
                radius = null;
            }
            this.cachedRadius = radius;
        }
        if (outline == null) {
            return;
        }
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        Integer cached = this.cachedRadius;
        // With no radius found the corners are square, and with a null view the rectangle is 0 by
        // 0.
        outline.setRoundRect(0, 0, width, height, cached != null ? cached.intValue() : 0.0F);
    }
}
