/*
 * Holds the views of the coach workout instructions bottom sheet, so code reaches them by field
 * rather than findViewById. The constructor stores each reference as given, and getRoot returns
 * the LinearLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** Binding of bottom_sheet_coach_workout_instructions: the close button, an exercise's instructions and its name. */
public final class BottomSheetCoachWorkoutInstructionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView closeButton;
    public final MaterialTextView bodyText;
    public final MaterialTextView titleText;

    /**
     * No checks are made here. The caller must pass views already found in the inflated sheet, or
     * a field holds null or the wrong view.
     */
    public BottomSheetCoachWorkoutInstructionsBinding(LinearLayout root, ImageView closeButton,
            MaterialTextView bodyText, MaterialTextView titleText) {
        this.root = root;
        this.closeButton = closeButton;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
