/*
 * Displays one day's nutrition goals as a horizontal row of value texts plus a rotated day label.
 * Construction inflates the layout into the view itself, resolves the child views into a binding,
 * then reads the day label from the XML attributes. setDailyNutritionGoal later fills the value
 * texts and uses a default string for any missing goal. The last goal applied is kept so that an
 * equal goal causes no redraw, and a fixed minimum height is reported to measurement.
 */
package co.mellalin.client.ui.nutrition

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.AddImageBinding
import nutrition.DailyNutritionGoal
import co.mellalin.client.R

/**
 * Shows one day's goals in a row; the day label comes from its dailyGoalLabel attribute (the
 * code's ResourceAttrs.ATTRS_PRIMARY, whose number Debian's aapt can't give an attribute).
 */
internal class NutritionDailyGoalView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Null until the first call, so the first goal is always applied; later goals are compared
     * with equals.
     */
    private var dailyNutritionGoal: DailyNutritionGoal? = null

    /**
     * Read once at construction and returned by getSuggestedMinimumHeight, so measurement keeps
     * the row at least this tall where the parent allows.
     */
    private val minHeight: Int = context.resources.getDimensionPixelSize(R.dimen.nutrition_plan_overview_min_height)
    /**
     * The placeholder string is looked up only when a null goal is first formatted, then reused.
     */
    private val defaultGoalLazy = lazy { context.getString(R.string.nutrition_overview_default_goal) }
    private val defaultGoal: String get() = defaultGoalLazy.value
    private val binding: AddImageBinding

    init {
        // Inflating with this as root adds the layout's children directly to this view. It must
        // run before bindViews, which searches these children.
        LayoutInflater.from(context).inflate(R.layout.view_nutrition_daily_goal, this)
        binding = bindViews()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // The binding is already assigned here, which setLabel needs. Index 0 is the styleable's
        // first attribute, and a missing attribute leaves the label as inflated. The finally block
        // recycles the TypedArray even if setLabel throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NutritionDailyGoalView, 0, 0)
        try {
            a.getString(0)?.let(::setLabel)
        } finally {
            a.recycle()
        }
    }

    // Looks up the inflated child views, failing with the name of the first missing one
    private fun bindViews(): AddImageBinding {
        // missingId is moved on just before each lookup, so where the chain stops it names the
        // view not found. For example, a layout without carbsText fails with carbsText's name.
        var missingId = R.id.caloriesText
        val caloriesText = ViewBindings.findChildViewById<TextView>(this, R.id.caloriesText)
        if (caloriesText != null) {
            missingId = R.id.carbsText
            val carbsText = ViewBindings.findChildViewById<TextView>(this, R.id.carbsText)
            if (carbsText != null) {
                missingId = R.id.dayLabel
                val dayLabel = ViewBindings.findChildViewById<VerticalTextView>(this, R.id.dayLabel)
                if (dayLabel != null) {
                    missingId = R.id.fatText
                    val fatText = ViewBindings.findChildViewById<TextView>(this, R.id.fatText)
                    if (fatText != null) {
                        missingId = R.id.fiberText
                        val fiberText = ViewBindings.findChildViewById<TextView>(this, R.id.fiberText)
                        if (fiberText != null) {
                            missingId = R.id.proteinText
                            val proteinText = ViewBindings.findChildViewById<TextView>(this, R.id.proteinText)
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
        // An equal goal returns before touching the views, so repeated calls with the same data
        // cost no layout pass.
        if (this.dailyNutritionGoal == dailyNutritionGoal) {
            return
        }
        this.dailyNutritionGoal = dailyNutritionGoal
        binding.update(dailyNutritionGoal)
        // New text can change the row's width, so layout is requested after the texts are set.
        requestLayout()
    }

    // The binding's variant 2 holds calories, carbs, the day label, fat, fiber and protein, in
    // that order.
    private fun AddImageBinding.update(dailyNutritionGoal: DailyNutritionGoal) {
        (cardContainerAddImage as TextView).text = formatGoal(dailyNutritionGoal.carbs)
        (imageViewAddImage as TextView).text = formatGoal(dailyNutritionGoal.fat)
        (textViewAddImage as TextView).text = formatGoal(dailyNutritionGoal.protein)
        (menuButton as TextView).text = formatGoal(dailyNutritionGoal.fiber)
        (containerSelectImage as TextView).text = formatGoal(dailyNutritionGoal.calories)
    }

    private fun setLabel(label: String) {
        (binding.cardViewAddImage as VerticalTextView).text = label
    }

    /**
     * A present goal is printed as a plain integer, so 1850 becomes "1850"; null gives the default
     * goal string.
     */
    fun formatGoal(goal: Int?): String {
        return if (goal != null) {
            goal.toString()
        } else {
            defaultGoal
        }
    }

    override fun getSuggestedMinimumHeight(): Int {
        return minHeight
    }
}
