/*
 * Makes one list item hold a whole day: the header shows the day and the nested RecyclerView holds
 * that day's workouts, so each item carries its own inner list.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_coach_clients_workout_with_header: a day's header and the list of that day's workouts.
 */
public final class ClientWorkoutHeaderBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView headerTitle;
    /**
     * This is a list inside a list item, and it shows no rows until its own adapter and layout
     * manager are set.
     */
    public final RecyclerView list;

    public ClientWorkoutHeaderBinding(ConstraintLayout root, TextView headerTitle, RecyclerView list) {
        this.root = root;
        this.headerTitle = headerTitle;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
