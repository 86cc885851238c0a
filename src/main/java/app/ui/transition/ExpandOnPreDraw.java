/*
 * One-shot pre-draw listener that checks, just before the next frame, whether the behavior is
 * still in the expected state. If it is, it applies that state to the view right away through w,
 * passing the anchor's expanded flag and false as the last argument.
 */
package app.ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableAnchor;

public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener
{

    public final ExpandableBehavior behavior;
    public final View view;
    public final int expandedState;
    public final ExpandableAnchor anchor;

    public ExpandOnPreDraw(ExpandableBehavior behavior, View view, int expandedState, ExpandableAnchor anchor)
    {
        this.behavior = behavior;
        this.view = view;
        this.expandedState = expandedState;
        this.anchor = anchor;
    }

    @Override
    public final boolean onPreDraw()
    {
        View view = this.view;
        // Unregistering first means the check runs on one frame only.
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        ExpandableBehavior expandableBehavior = this.behavior;
        if (expandableBehavior.a == this.expandedState)
        {
            // The anchor must be a FloatingActionButton, because it is cast both to View and to
            // that class.
            expandableBehavior.w((View) this.anchor, view, ((FloatingActionButton) this.anchor).T.expanded, false);
        }
        // Returning false cancels drawing of this frame, so the next pass draws the view in its
        // updated state.
        return false;
    }
}
