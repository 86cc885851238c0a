/*
 * Bundles one workout row's four views and its ConstraintLayout root, all given by the caller, so
 * the adapter can fill the title, status text, check and arrow by field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import co.mellalin.client.ui.widgets.TCCheckButton;

/**
 * Binding of item_coach_clients_workout_list, one of a client's workouts: its arrow, its completed
 * check, its state and its title.
 */
public final class WorkoutItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView arrow;
    public final TCCheckButton checkButton;
    public final MaterialTextView status;
    public final MaterialTextView title;

    /**
     * The parameters run arrow, checkButton, status, title. status and title share a type, so
     * swapping those two arguments still compiles but crosses the texts.
     */
    public WorkoutItemBinding(ConstraintLayout root, ImageView arrow, TCCheckButton checkButton,
            MaterialTextView status, MaterialTextView title) {
        this.root = root;
        this.arrow = arrow;
        this.checkButton = checkButton;
        this.status = status;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
