/*
 * Keeps the nutrition info screen's views as passed in by the caller; the ScrollView root is what
 * getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_nutrition_info: the plan's description with its coach, and its threshold. */
public final class FragmentNutritionInfoBinding implements ViewBinding {
    public final ScrollView root;
    public final ConstraintLayout descriptionContainer;
    public final TextView coachName;
    public final ImageView coachImage;
    public final TextView description;
    public final TextView thresholdDescription;
    public final TextView thresholdTitle;

    /**
     * Argument order is root, description container, coach name, coach image, description, then
     * threshold description before threshold title. The last two are both TextView, so swapping
     * them compiles but puts the title text where the description belongs.
     */
    public FragmentNutritionInfoBinding(ScrollView root, ConstraintLayout descriptionContainer, TextView coachName,
            ImageView coachImage, TextView description, TextView thresholdDescription, TextView thresholdTitle) {
        this.root = root;
        this.descriptionContainer = descriptionContainer;
        this.coachName = coachName;
        this.coachImage = coachImage;
        this.description = description;
        this.thresholdDescription = thresholdDescription;
        this.thresholdTitle = thresholdTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
