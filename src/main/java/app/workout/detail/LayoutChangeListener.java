/*
 * One-shot layout listener for the workout detail fragment. On the first layout change it
 * unregisters itself, then either calls hideComments(false) or passes the last comment position to
 * the comment list, depending on the mode fixed at construction.
 */
package app.workout.detail;

import android.view.View;

import app.binding.WorkoutDetailBinding;

import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final WorkoutDetailFragment fragment;

    public LayoutChangeListener(WorkoutDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first means later layout passes do not repeat the action.
        v.removeOnLayoutChangeListener(this);
        int currentMode = this.mode;
        // Mode 0 hides the comments; any other mode scrolls the comment list to its last item.
        if (currentMode == 0) {
            this.fragment.hideComments(false);
            return;
        }
        WorkoutDetailBinding workoutDetailBinding = (WorkoutDetailBinding) this.fragment.getBinding();
        // An empty adapter gives -1 here; for example, 5 comments give position 4.
        int lastPosition = this.fragment.commentAdapter.getItemCount() - 1;
        workoutDetailBinding.commentList.i0(lastPosition);
    }
}
