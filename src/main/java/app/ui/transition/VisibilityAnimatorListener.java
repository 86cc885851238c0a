/*
 * Animator listener that shows the target when a showing animation starts and hides it when a
 * hiding animation ends; visible decides which of the two applies.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter
{

    public final boolean visible;
    public final View target;

    public VisibilityAnimatorListener(boolean visible, View target)
    {
        super();
        this.visible = visible;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        if (!visible)
        {
            // INVISIBLE hides the view but keeps its space in layout, unlike GONE.
            this.target.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        if (visible)
        {
            // Making the view visible at the start lets it appear for the whole animation.
            this.target.setVisibility(View.VISIBLE);
        }
    }
}
