/*
 * Inflates the coach's client workout list layout and builds a FragmentCaltaDorWorkoutListBinding
 * from its required children, acting as a callable three-argument inflate. invoke inflates
 * detached, attaches the root to the parent only when asked, then searches for each of seven
 * children in a fixed order, recording the sought id in missingId first. The first absent child
 * makes the whole nested expression null, which the trailing elvis converts into a
 * NullPointerException naming that id, so a partial binding is never returned. The empty-state and
 * loading children are wrapped in their own bindings before the final binding is built.
 */
package app.coach.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import co.mellalin.client.R
import app.binding.CustomViewBinding
import co.mellalin.client.databinding.FragmentCaltaDorWorkoutListBinding
import app.binding.ProfileBinding
import co.mellalin.client.ui.widgets.TCFloatingActionButton

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Acts as a three-argument reference to FragmentCaltaDorWorkoutListBinding.inflate. The owner,
 * name and signature given identify that method for reflection and reference equality.
 */
object CaltaDorWorkoutListBindingFactory :
    FunctionReferenceImpl(
        3,
        FragmentCaltaDorWorkoutListBinding::class.java,
        "inflate",
        "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lco/mellalin/client/databinding/FragmentCaltaDorWorkoutListBinding;",
        0
    ),
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCaltaDorWorkoutListBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCaltaDorWorkoutListBinding {
        // Inflates with attachToRoot false so the inflated view itself comes back rather than the
        // parent; attaching is done by hand just below.
        val root: View = inflater.inflate(R.layout.fragment_coach_clients_workout_list, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent true fails here on !! with a NullPointerException.
            parent!!.addView(root)
        }
        // Tracks the id being looked up, set before each lookup, so the final error can name the
        // first child that was absent.
        var missingId = R.id.calendarButton
        // The nested when yields the binding or null, and the elvis after run turns null into the
        // exception; for example, if emptyView is absent, missingId already holds R.id.emptyView,
        // so the message ends with that id's full package:type/entry name.
        return root.run {
            // findChildViewById returns null when no view below the root has the id.
            val calendarButton: ImageView? = ViewBindings.findChildViewById(this, R.id.calendarButton)
            when {
                calendarButton == null -> {
                    // Ends the chain with missingId still naming calendarButton.
                    null
                }
                else -> {
                    // Each later step first records its id, then searches; this lookup order fixes
                    // which child is reported when several are absent.
                    missingId = R.id.caltaDorWorkoutSwipeRefreshLayout
                    val caltaDorWorkoutSwipeRefreshLayout: SwipeRefreshLayout? =
                        ViewBindings.findChildViewById(this, R.id.caltaDorWorkoutSwipeRefreshLayout)
                    when {
                        caltaDorWorkoutSwipeRefreshLayout == null -> {
                            null
                        }
                        else -> {
                            missingId = R.id.emptyView
                            val emptyView: View? = ViewBindings.findChildViewById(this, R.id.emptyView)
                            when {
                                emptyView == null -> {
                                    null
                                }
                                else -> {
                                    // The empty-state child is wrapped in its own ProfileBinding
                                    // before the next id is tracked.
                                    val emptyBinding: ProfileBinding = ProfileBinding.bindImageText(emptyView)
                                    missingId = R.id.fabAddOptions
                                    val fabAddOptions: TCFloatingActionButton? =
                                        ViewBindings.findChildViewById(this, R.id.fabAddOptions)
                                    when {
                                        fabAddOptions == null -> {
                                            null
                                        }
                                        else -> {
                                            missingId = R.id.loadingContainer
                                            val loadingContainer: View? =
                                                ViewBindings.findChildViewById(this, R.id.loadingContainer)
                                            when {
                                                loadingContainer == null -> {
                                                    null
                                                }
                                                else -> {
                                                    // The loading container likewise gets its own
                                                    // CustomViewBinding.
                                                    val loadingBinding: CustomViewBinding = CustomViewBinding.bindLoading(loadingContainer)
                                                    missingId = R.id.rvCaltaDorWorkouts
                                                    val rvCaltaDorWorkouts: RecyclerView? =
                                                        ViewBindings.findChildViewById(this, R.id.rvCaltaDorWorkouts)
                                                    when {
                                                        rvCaltaDorWorkouts == null -> {
                                                            null
                                                        }
                                                        else -> {
                                                            missingId = R.id.tvMonthRange
                                                            val tvMonthRange: TextView? =
                                                                ViewBindings.findChildViewById(this, R.id.tvMonthRange)
                                                            when {
                                                                tvMonthRange == null -> {
                                                                    null
                                                                }
                                                                else -> {
                                                                    // Reached only after all seven lookups succeed; the
                                                                    // root is cast to ConstraintLayout, so a layout with
                                                                    // another root type throws ClassCastException here.
                                                                    FragmentCaltaDorWorkoutListBinding(
                                                                        this as ConstraintLayout,
                                                                        calendarButton,
                                                                        caltaDorWorkoutSwipeRefreshLayout,
                                                                        emptyBinding,
                                                                        fabAddOptions,
                                                                        loadingBinding,
                                                                        rvCaltaDorWorkouts,
                                                                        tvMonthRange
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
        } ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }
}
