/*
 * Ties one row of the exercise list to its views, either through the constructor or through bind,
 * which looks up each view by id under a given root. getRoot returns the CardView, so the row can
 * serve wherever a ViewBinding is expected.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import co.mellalin.client.R;
import androidx.viewbinding.ViewBinding;

/**
 * A row of the coach's exercise list: drag handle, titles, type label and indicator, instructions.
 */
public final class ItemEditExerciseGroupBinding implements ViewBinding {
    public final CardView root;
    public final View dragHandle;
    public final LinearLayout titleContainer;
    public final ImageView indicatorIv;
    public final TextView instructions;
    public final TextView typeLabelTv;
    public final View rowContainer;

    public ItemEditExerciseGroupBinding(CardView root, View dragHandle, LinearLayout titleContainer, ImageView indicatorIv, TextView instructions, TextView typeLabelTv, View rowContainer) {
        this.root = root;
        this.dragHandle = dragHandle;
        this.titleContainer = titleContainer;
        this.indicatorIv = indicatorIv;
        this.instructions = instructions;
        this.typeLabelTv = typeLabelTv;
        this.rowContainer = rowContainer;
    }

    /** The row's views by id (SwitchDispatcher's kind 7, moved here). The root must be a CardView. */
    public static ItemEditExerciseGroupBinding bind(View rootView) {
        // The cast throws ClassCastException for any root that is not a CardView. Each field takes
        // the id shown, so dragHandle is the drag_button view and rowContainer is the
        // viewSpaceForOperations view. findViewById searches the root and its descendants and
        // returns null for an id it does not find, and that null lands in the field.
        return new ItemEditExerciseGroupBinding((CardView) rootView, rootView.findViewById(R.id.drag_button),
                rootView.findViewById(R.id.exerciseTitleContainer), rootView.findViewById(R.id.indicatorIv),
                rootView.findViewById(R.id.instructions), rootView.findViewById(R.id.typeLabelTv),
                rootView.findViewById(R.id.viewSpaceForOperations));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
