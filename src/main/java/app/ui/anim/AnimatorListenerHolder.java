/*
 * Wraps one UpdateListener, which serves as a ValueAnimator update listener, fixed at
 * construction.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import pg.UpdateListener;

public final class AnimatorListenerHolder {
    public final ValueAnimator.AnimatorUpdateListener listener;

    public AnimatorListenerHolder(UpdateListener updateListener) {
        this.listener = updateListener;
    }
}
