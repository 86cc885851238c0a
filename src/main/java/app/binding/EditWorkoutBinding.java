/*
 * Inflates the workout editor's layout and finds each of its views by id in one place, so the
 * screen can work with typed fields. inflate builds the view tree, adds it to the parent when
 * asked, then hands the root to the private constructor, which does every lookup. The three
 * setters store the layout variables on this object, and only setWarmUpTitle also changes a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;
import co.mellalin.client.ui.widgets.TCPrimaryButton;
import co.mellalin.common.customviews.BackEventEditText;

/**
 * The workout editor: the name and day, the warm-up, exercises and cool-down rows (workoutViews) or the
 * rest day's instructions (instructionViews), and save. isHabit, loading and warmUpTitle are the
 * layout's variables.
 */
public final class EditWorkoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CustomViewBinding loadingView;
    public final BackEventEditText etWorkoutName;
    public final TextView calendarText;
    public final Group workoutViews;
    public final View warmUpContainer;
    public final TextView tvWarmUpTitle;
    public final TextView tvWarmupInstructions;
    public final TextView tvExercisesTitle;
    public final View exerciseListContainer;
    public final RecyclerView rvExercises;
    public final View addExercisesContainer;
    public final TextView tvAddExercises;
    public final View coolDownContainer;
    public final TextView tvCoolDownTitle;
    public final TextView tvCoolDownInstructions;
    public final TextView saveNoteTv;
    public final Group instructionViews;
    public final View restDayContainer;
    public final EditText etRestDayInstructions;
    public final TCPrimaryButton btnSave;
    /** A habit: its name is saved with the "#habit " prefix. */
    public Boolean isHabit;
    /** A rest day is shown. */
    public Boolean loading;
    /**
     * Holds the last value given to setWarmUpTitle. It stays null until that is called, while
     * tvWarmUpTitle keeps whatever text the layout gave it.
     */
    public String warmUpTitle;

    /**
     * Runs after inflation. The cast to ConstraintLayout throws ClassCastException if the layout's
     * root is another type, and findViewById yields null for any id the layout lacks. loadingView
     * is wrapped through CustomViewBinding.bindLoading rather than kept as a plain view.
     */
    private EditWorkoutBinding(View root) {
        this.root = (ConstraintLayout) root;
        this.loadingView = CustomViewBinding.bindLoading(root.findViewById(R.id.loadingView));
        this.etWorkoutName = root.findViewById(R.id.etWorkoutName);
        this.calendarText = root.findViewById(R.id.calendarText);
        this.workoutViews = root.findViewById(R.id.workoutViews);
        this.warmUpContainer = root.findViewById(R.id.warmUpContainer);
        this.tvWarmUpTitle = root.findViewById(R.id.tvWarmUpTitle);
        this.tvWarmupInstructions = root.findViewById(R.id.tvWarmupInstructions);
        this.tvExercisesTitle = root.findViewById(R.id.tvExercisesTitle);
        this.exerciseListContainer = root.findViewById(R.id.exerciseListContainer);
        this.rvExercises = root.findViewById(R.id.rvExercises);
        this.addExercisesContainer = root.findViewById(R.id.addExercisesContainer);
        this.tvAddExercises = root.findViewById(R.id.tvAddExercises);
        this.coolDownContainer = root.findViewById(R.id.coolDownContainer);
        this.tvCoolDownTitle = root.findViewById(R.id.tvCoolDownTitle);
        this.tvCoolDownInstructions = root.findViewById(R.id.tvCoolDownInstructions);
        this.saveNoteTv = root.findViewById(R.id.saveNoteTv);
        this.instructionViews = root.findViewById(R.id.instructionViews);
        this.restDayContainer = root.findViewById(R.id.restDayContainer);
        this.etRestDayInstructions = root.findViewById(R.id.etRestDayInstructions);
        this.btnSave = root.findViewById(R.id.btnSave);
    }

    public static EditWorkoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand afterwards; passing parent
        // still lets the inflater build layout params for it. parent may be null only when
        // attachToParent is false, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_edit_workout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new EditWorkoutBinding(root);
    }

    /**
     * Stores the flag only; no view is shown or hidden by this call.
     */
    public void setIsHabit(Boolean isHabit) {
        this.isHabit = isHabit;
    }

    /**
     * Like setIsHabit, this only records the value on the binding.
     */
    public void setLoading(Boolean loading) {
        this.loading = loading;
    }

    public void setWarmUpTitle(String warmUpTitle) {
        // The value is stored first so the field and the text view agree; a null title leaves the
        // TextView empty.
        this.warmUpTitle = warmUpTitle;
        tvWarmUpTitle.setText(warmUpTitle);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
