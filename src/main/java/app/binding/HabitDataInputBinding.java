/*
 * Keeps the habit data input sheet's views as found and passed in by the caller: the task's labels
 * and category indicator, an error text, and three separate kinds of input. The input kinds are
 * independent fields, so the code using the binding shows the one a task needs and hides the
 * others. sliderViews is a ConstraintLayout Group, whose visibility applies to every view it
 * references.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;

/**
 * Binding of habit_data_input_bottom_sheet: the task's name, prompt, goal and colour, and its three
 * inputs (the number field, the slider with its value, the five faces).
 */
public final class HabitDataInputBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText dataInputEditText;
    public final RadioButton emoji1;
    public final RadioButton emoji2;
    public final RadioButton emoji3;
    public final RadioButton emoji4;
    public final RadioButton emoji5;
    /**
     * A RadioGroup allows one checked RadioButton among its direct children. emoji1 to emoji5 are
     * also kept one by one, so each can be read or set without a lookup.
     */
    public final RadioGroup emojiGroup;
    public final Slider slider;
    public final TextView sliderValue;
    public final Group sliderViews;
    public final ShapeableImageView taskCategoryIndicator;
    public final TextView taskErrorTv;
    public final TextView taskGoal;
    public final TextView taskName;
    public final TextView taskPrompt;

    /**
     * Takes sixteen arguments and keeps them as given. The five RadioButton parameters and several
     * TextView parameters share types, so the call's order must match the parameter list exactly.
     */
    public HabitDataInputBinding(ConstraintLayout root, EditText dataInputEditText, RadioButton emoji1,
            RadioButton emoji2, RadioButton emoji3, RadioButton emoji4, RadioButton emoji5,
            RadioGroup emojiGroup, Slider slider, TextView sliderValue, Group sliderViews,
            ShapeableImageView taskCategoryIndicator, TextView taskErrorTv, TextView taskGoal,
            TextView taskName, TextView taskPrompt) {
        this.root = root;
        this.dataInputEditText = dataInputEditText;
        this.emoji1 = emoji1;
        this.emoji2 = emoji2;
        this.emoji3 = emoji3;
        this.emoji4 = emoji4;
        this.emoji5 = emoji5;
        this.emojiGroup = emojiGroup;
        this.slider = slider;
        this.sliderValue = sliderValue;
        this.sliderViews = sliderViews;
        this.taskCategoryIndicator = taskCategoryIndicator;
        this.taskErrorTv = taskErrorTv;
        this.taskGoal = taskGoal;
        this.taskName = taskName;
        this.taskPrompt = taskPrompt;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
