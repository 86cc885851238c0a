/*
 * Adapts an Animatable2 animation callback to two optional no-argument actions. The start action
 * runs when the drawable's animation starts and the end action runs when it ends. A null action is
 * skipped.
 */
package image;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import qn.NoArgFunction;

public final class AnimationCallbacks extends Animatable2.AnimationCallback {
    public final NoArgFunction endAction;
    public final NoArgFunction startAction;

    public AnimationCallbacks(NoArgFunction start, NoArgFunction end) {
        this.startAction = start;
        this.endAction = end;
    }

    @Override
    public final void onAnimationEnd(Drawable value) {
        NoArgFunction end = endAction;
        if (end != null) {
            end.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Drawable value) {
        NoArgFunction start = startAction;
        if (start != null) {
            start.invoke();
        }
    }
}
