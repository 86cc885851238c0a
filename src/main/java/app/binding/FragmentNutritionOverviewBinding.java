/*
 * Keeps the nutrition overview's week label and its seven NutritionDailyGoalView fields, one per
 * named weekday, under a ScrollView root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.nutrition.NutritionDailyGoalView;

/** Binding of fragment_nutrition_overview: the week's label and one goal row a weekday. */
public final class FragmentNutritionOverviewBinding implements ViewBinding {
    public final ScrollView root;
    public final NutritionDailyGoalView friday;
    public final NutritionDailyGoalView monday;
    public final NutritionDailyGoalView saturday;
    public final NutritionDailyGoalView sunday;
    public final NutritionDailyGoalView thursday;
    public final NutritionDailyGoalView tuesday;
    public final NutritionDailyGoalView wednesday;
    public final TextView weekOfLabel;

    /**
     * The day parameters run alphabetically (Friday, Monday, Saturday, Sunday, Thursday, Tuesday,
     * Wednesday), not in week order. All seven share one type, so a caller passing them
     * Monday-first compiles and shows each day's goal on the wrong row.
     */
    public FragmentNutritionOverviewBinding(ScrollView root, NutritionDailyGoalView friday,
            NutritionDailyGoalView monday, NutritionDailyGoalView saturday, NutritionDailyGoalView sunday,
            NutritionDailyGoalView thursday, NutritionDailyGoalView tuesday, NutritionDailyGoalView wednesday,
            TextView weekOfLabel) {
        this.root = root;
        this.friday = friday;
        this.monday = monday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.thursday = thursday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.weekOfLabel = weekOfLabel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
