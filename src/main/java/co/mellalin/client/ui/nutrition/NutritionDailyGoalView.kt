package co.mellalin.client.ui.nutrition

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.AddImageBinding
import app.di.ResourceAttrs
import nutrition.DailyNutritionGoal
import co.mellalin.client.R
import kotlin.jvm.internal.j_2

/**
 * Shows one day's goals in a row; the day label comes from the first attribute of
 * ResourceAttrs.ATTRS_PRIMARY.
 */
internal class NutritionDailyGoalView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var dailyNutritionGoal: DailyNutritionGoal? = null

    private val minHeight: Int = context.resources.getDimensionPixelSize(R.dimen.nutrition_plan_overview_min_height)
    /**
     * Lazy, so the default text is only loaded once a goal value is null.
     */
    private val defaultGoalLazy = lazy { context.getString(R.string.nutrition_overview_default_goal) }
    private val defaultGoal: String get() = defaultGoalLazy.value
    private val binding: AddImageBinding

    init {
        // Must run before bindViews, which looks up the children added by this inflation.
        LayoutInflater.from(context).inflate(R.layout.view_nutrition_daily_goal, this)
        binding = bindViews()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        val a = context.theme.obtainStyledAttributes(attrs, ResourceAttrs.ATTRS_PRIMARY, 0, 0)
        try {
            // Only index 0 is read. Recycling in finally releases the TypedArray even if setLabel
            // throws.
            a.getString(0)?.let(::setLabel)
        } finally {
            a.recycle()
        }
    }

    // Looks up the inflated child views, failing with the name of the first missing one
    private fun bindViews(): AddImageBinding {
        // Tracks the ID about to be looked up, so the exception names the first absent view in
        // this order.
        var missingId = R.id.caloriesText
        val caloriesText = j_2.F(this, R.id.caloriesText) as TextView?
        if (caloriesText != null) {
            missingId = R.id.carbsText
            val carbsText = j_2.F(this, R.id.carbsText) as TextView?
            if (carbsText != null) {
                missingId = R.id.dayLabel
                val dayLabel = j_2.F(this, R.id.dayLabel) as VerticalTextView?
                if (dayLabel != null) {
                    missingId = R.id.fatText
                    val fatText = j_2.F(this, R.id.fatText) as TextView?
                    if (fatText != null) {
                        missingId = R.id.fiberText
                        val fiberText = j_2.F(this, R.id.fiberText) as TextView?
                        if (fiberText != null) {
                            missingId = R.id.proteinText
                            val proteinText = j_2.F(this, R.id.proteinText) as TextView?
                            if (proteinText != null) {
                                return AddImageBinding(this, caloriesText, carbsText, dayLabel, fatText, fiberText, proteinText)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun setDailyNutritionGoal(dailyNutritionGoal: DailyNutritionGoal) {
        // Setting an equal goal again (by ==) skips rebinding and relayout.
        if (this.dailyNutritionGoal == dailyNutritionGoal) {
            return
        }
        this.dailyNutritionGoal = dailyNutritionGoal
        binding.update(dailyNutritionGoal)
        // New numbers can change text widths, so the row is measured again.
        requestLayout()
    }

    private fun AddImageBinding.update(dailyNutritionGoal: DailyNutritionGoal) {
        carbsText.text = formatGoal(dailyNutritionGoal.carbs)
        fatText.text = formatGoal(dailyNutritionGoal.fat)
        proteinText.text = formatGoal(dailyNutritionGoal.protein)
        fiberText.text = formatGoal(dailyNutritionGoal.fiber)
        caloriesText.text = formatGoal(dailyNutritionGoal.calories)
    }

    private fun setLabel(label: String) {
        binding.dayLabel.text = label
    }

    /**
     * A null goal shows the default text instead. A goal of 150 shows "150".
     */
    fun formatGoal(goal: Int?): String {
        return if (goal != null) {
            goal.toString()
        } else {
            defaultGoal
        }
    }

    /**
     * LinearLayout measuring uses this as the floor for the view's height.
     */
    override fun getSuggestedMinimumHeight(): Int {
        return minHeight
    }
}
