/*
 * Builds the binding for the habit data input sheet. It inflates the layout, then looks up
 * nineteen child views by id in a fixed order through nested null-safe calls, and returns a
 * HabitDataInputBinding only when every one is found. Four views, namely the grapple, the divider
 * and the slider's min and max labels, are required but not kept in the binding. If any lookup
 * fails, the nesting unwinds and the method throws with the name of that id.
 */
package app.ui.habittracker

import android.view.View
import androidx.viewbinding.ViewBindings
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

/**
 * Stateless object that can be passed anywhere a (LayoutInflater, ViewGroup?, Boolean) ->
 * HabitDataInputBinding function is expected.
 */
object DataInputBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, HabitDataInputBinding>{


    /**
     * When addViewToGroup is true, viewGroup must be non-null, or the !! below throws
     * NullPointerException.
     */
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, addViewToGroup: Boolean): HabitDataInputBinding {
        // With attachToRoot false, a non-null viewGroup only supplies layout params; attaching,
        // when asked for, is done once by the addView below.
        val root = inflater.inflate(R.layout.habit_data_input_bottom_sheet, viewGroup, false)
        if (addViewToGroup) {
            viewGroup!!.addView(root)
        }
        // The root must be a ConstraintLayout, or the cast at the return throws.
        var rootAbove = root
        // i is reassigned before each lookup, so after a failed lookup it still holds the id that
        // came back null, and that is the id the exception reports.
        var i = R.id.bottomSheetGrapple
        (ViewBindings.findChildViewById<ImageView>(rootAbove, i))?.run {
            // Each lookup runs only if the one before it succeeded, so this order decides which id
            // is reported when several are missing; with both divider and emoji3 absent, the error
            // names divider.
            i = R.id.dataInputEditText
            (ViewBindings.findChildViewById<EditText>(rootAbove, i))?.let { dataInputEditText ->
                i = R.id.divider
                // divider is only checked for presence; run discards it.
                ViewBindings.findChildViewById<View>(rootAbove, i)?.run {
                    // The five emoji buttons are each required before emojiGroup itself is looked
                    // up.
                    i = R.id.emoji1
                    (ViewBindings.findChildViewById<RadioButton>(rootAbove, i))?.let { emoji1 ->
                        i = R.id.emoji2
                        (ViewBindings.findChildViewById<RadioButton>(rootAbove, i))?.let { emoji2 ->
                            i = R.id.emoji3
                            (ViewBindings.findChildViewById<RadioButton>(rootAbove, i))?.let { emoji3 ->
                                i = R.id.emoji4
                                (ViewBindings.findChildViewById<RadioButton>(rootAbove, i))?.let { emoji4 ->
                                    i = R.id.emoji5
                                    (ViewBindings.findChildViewById<RadioButton>(rootAbove, i))?.let { emoji5 ->
                                        i = R.id.emojiGroup
                                        (ViewBindings.findChildViewById<RadioGroup>(rootAbove, i))?.let { emojiGroup ->
                                            i = R.id.slider
                                            (ViewBindings.findChildViewById<Slider>(rootAbove, i))?.let { slider ->
                                                i = R.id.sliderMaxValue
                                                (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.run {
                                                    // sliderMaxValue and sliderMinValue are verified but
                                                    // not passed to the binding.
                                                    i = R.id.sliderMinValue
                                                    (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.run {
                                                        // sliderValue is kept, and SliderChangeListener
                                                        // later writes the slider's value into it.
                                                        i = R.id.sliderValue
                                                        (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.let { sliderValue ->
                                                            i = R.id.sliderViews
                                                            (ViewBindings.findChildViewById<Group>(rootAbove, i))?.let { sliderViews ->
                                                                i = R.id.taskCategoryIndicator
                                                                (ViewBindings.findChildViewById<ShapeableImageView>(rootAbove, i))?.let { taskCategoryIndicator ->
                                                                    i = R.id.taskErrorTv
                                                                    (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.let { taskErrorTv ->
                                                                        i = R.id.taskGoal
                                                                        (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.let { taskGoal ->
                                                                            i = R.id.taskName
                                                                            (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.let { taskName ->
                                                                                i = R.id.taskPrompt
                                                                                (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.let { taskPrompt ->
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
        // Reached only through a null lookup, since a complete chain returns; getResourceName
        // turns the stored id into its full resource name for the message.
        val missingId = rootAbove.resources.getResourceName(i)
        // Inflation fails here instead of returning a binding with views absent.
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
