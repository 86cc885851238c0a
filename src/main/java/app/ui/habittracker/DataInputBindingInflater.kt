package app.ui.habittracker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.binding.HabitDataInputBinding
import co.mellalin.client.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.slider.Slider
import kotlin.jvm.internal.j_2

/**
 * Builds HabitDataInputBinding from habit_data_input_bottom_sheet. All sixteen kept views, plus
 * four checked-only ones, must exist or an exception names the first missing ID.
 */
object DataInputBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, HabitDataInputBinding>{


    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, addViewToGroup: Boolean): HabitDataInputBinding {
        // Inflated with attachToRoot false and attached only when addViewToGroup is true.
        // viewGroup must then be non-null or the !! throws.
        val root = inflater.inflate(R.layout.habit_data_input_bottom_sheet, viewGroup, false)
        if (addViewToGroup) {
            viewGroup!!.addView(root)
        }
        var rootAbove = root
        // i is reassigned before every lookup, so when a lookup returns null the nesting falls
        // through and i still names the view that failed. Reordering the lookups changes which ID
        // is reported when several are missing.
        var i = R.id.bottomSheetGrapple
        (j_2.F(rootAbove, i) as ImageView?)?.run {
            i = R.id.dataInputEditText
            (j_2.F(rootAbove, i) as EditText?)?.let { dataInputEditText ->
                i = R.id.divider
                // divider is required but not stored in the binding.
                j_2.F(rootAbove, i)?.run {
                    i = R.id.emoji1
                    (j_2.F(rootAbove, i) as RadioButton?)?.let { emoji1 ->
                        i = R.id.emoji2
                        (j_2.F(rootAbove, i) as RadioButton?)?.let { emoji2 ->
                            i = R.id.emoji3
                            (j_2.F(rootAbove, i) as RadioButton?)?.let { emoji3 ->
                                i = R.id.emoji4
                                (j_2.F(rootAbove, i) as RadioButton?)?.let { emoji4 ->
                                    i = R.id.emoji5
                                    (j_2.F(rootAbove, i) as RadioButton?)?.let { emoji5 ->
                                        i = R.id.emojiGroup
                                        (j_2.F(rootAbove, i) as RadioGroup?)?.let { emojiGroup ->
                                            i = R.id.slider
                                            (j_2.F(rootAbove, i) as Slider?)?.let { slider ->
                                                i = R.id.sliderMaxValue
                                                (j_2.F(rootAbove, i) as TextView?)?.run {
                                                    // sliderMaxValue and sliderMinValue are required but
                                                    // not stored, so the binding exposes only
                                                    // sliderValue for the slider labels.
                                                    i = R.id.sliderMinValue
                                                    (j_2.F(rootAbove, i) as TextView?)?.run {
                                                        i = R.id.sliderValue
                                                        (j_2.F(rootAbove, i) as TextView?)?.let { sliderValue ->
                                                            i = R.id.sliderViews
                                                            (j_2.F(rootAbove, i) as Group?)?.let { sliderViews ->
                                                                i = R.id.taskCategoryIndicator
                                                                (j_2.F(rootAbove, i) as ShapeableImageView?)?.let { taskCategoryIndicator ->
                                                                    i = R.id.taskErrorTv
                                                                    (j_2.F(rootAbove, i) as TextView?)?.let { taskErrorTv ->
                                                                        i = R.id.taskGoal
                                                                        (j_2.F(rootAbove, i) as TextView?)?.let { taskGoal ->
                                                                            i = R.id.taskName
                                                                            (j_2.F(rootAbove, i) as TextView?)?.let { taskName ->
                                                                                i = R.id.taskPrompt
                                                                                (j_2.F(rootAbove, i) as TextView?)?.let { taskPrompt ->
                                                                                    return HabitDataInputBinding(
                                                                                        rootAbove as ConstraintLayout,
                                                                                        dataInputEditText,
                                                                                        emoji1,
                                                                                        emoji2,
                                                                                        emoji3,
                                                                                        emoji4,
                                                                                        emoji5,
                                                                                        emojiGroup,
                                                                                        slider,
                                                                                        sliderValue,
                                                                                        sliderViews,
                                                                                        taskCategoryIndicator,
                                                                                        taskErrorTv,
                                                                                        taskGoal,
                                                                                        taskName,
                                                                                        taskPrompt,
                                                                                    )
                                                                                }
                                                                            }
                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns i into a
        // readable resource name for the message.
        val missingId = rootAbove.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
