/*
 * Mutable per-gesture record whose kind starts as Unknown, whose position starts at 0,0 and whose
 * target starts as null.
 */
package app.ui.carousel;

import io.sentry.android.core.internal.gestures.d_2;

public final class GestureState
{
    public Object gestureKind;
    public Object target;
    public float lastX;
    public float lastY;

    public GestureState(int mode)
    {

        this.gestureKind = d_2.Unknown;
        this.lastX = 0.0F;
        this.lastY = 0.0F;
    }
}
