/*
 * Keeps one habit task row's views, passed in by the caller, so the row can be filled without
 * lookups; getRoot returns the row's ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of item_habit_tracker_task: a habit task row with its category indicator, status icon,
 * task name, task value and divider.
 */
public final class HabitTrackerTaskBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView ivHabitCategoryIndicator;
    public final ShapeableImageView ivHabitTrackerStatusIcon;
    public final MaterialTextView tvHabitTask;
    public final MaterialTextView tvHabitTaskValue;
    /**
     * The divider is a plain View held per row, so the code that fills each binding sets its
     * visibility row by row.
     */
    public final View viewItemDivider;

    /**
     * The parameters come in same-typed pairs: the indicator before the status icon (both
     * ShapeableImageView) and the task name before the task value (both MaterialTextView).
     * Swapping within a pair still compiles.
     */
    public HabitTrackerTaskBinding(ConstraintLayout root, ShapeableImageView ivHabitCategoryIndicator,
            ShapeableImageView ivHabitTrackerStatusIcon, MaterialTextView tvHabitTask,
            MaterialTextView tvHabitTaskValue, View viewItemDivider) {
        this.root = root;
        this.ivHabitCategoryIndicator = ivHabitCategoryIndicator;
        this.ivHabitTrackerStatusIcon = ivHabitTrackerStatusIcon;
        this.tvHabitTask = tvHabitTask;
        this.tvHabitTaskValue = tvHabitTaskValue;
        this.viewItemDivider = viewItemDivider;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
