/*
 * Inflates the workout detail layout and builds its typed binding, checking that every required
 * child view exists. invoke inflates without attaching, adds the root to the parent only when
 * asked, then looks up each view in turn. The nested layouts for the empty state, loading and rest
 * day are wrapped by their own binding classes. The variable id holds the id of the latest lookup,
 * so when any lookup returns null, control falls out of the nested ifs and that view's resource
 * name is reported in a NullPointerException; INSTANCE offers one shared inflater.
 */
package app.coach4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCButtonWithCheckbox
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.binding.AddImageBinding
import app.binding.CustomViewBinding
import databinding.FragmentCoachWorkoutDetailBinding
import app.binding.ProfileBinding

/**
 * Implements a three-argument function so it can be passed wherever an inflate(inflater, parent,
 * attach) lambda is expected; it keeps no state of its own.
 */
public class CoachWorkoutDetailBindingInflater() :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCoachWorkoutDetailBinding> {
  override operator fun invoke(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    attachToParent: Boolean
  ): FragmentCoachWorkoutDetailBinding {
    // Inflated with attachToRoot false so the inflated root itself is returned, and attaching is
    // then done by hand below, which lets one path serve both cases.
    val inflate : View = layoutInflater.inflate(R.layout.fragment_coach_workout_detail, viewGroup, false)
    if (attachToParent) {
      // With attachToParent true and a null parent, the !! throws NullPointerException before any
      // view is looked up.
      viewGroup!!.addView(inflate)
    }
    // Id of the view that is looked up next, reported when it is missing.
    var id = R.id.addCommentButton
    val addCommentButton = ViewBindings.findChildViewById<MaterialButton>(inflate, R.id.addCommentButton)
    if (addCommentButton != null) {
      id = R.id.addCommentContainer
      val addCommentContainer = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.addCommentContainer)
      if (addCommentContainer != null) {
        id = R.id.btnMarkCompleteOrMissed
        val btnMarkCompleteOrMissed = ViewBindings.findChildViewById<TCButtonWithCheckbox>(inflate, R.id.btnMarkCompleteOrMissed)
        if (btnMarkCompleteOrMissed != null) {
          id = R.id.clHeaderContainer
          val clHeaderContainer = ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.clHeaderContainer)
          if (clHeaderContainer != null) {
            id = R.id.editWorkoutButton
            val editWorkoutButton = ViewBindings.findChildViewById<MaterialButton>(inflate, R.id.editWorkoutButton)
            if (editWorkoutButton != null) {
              id = R.id.emptyView
              val emptyView = ViewBindings.findChildViewById<View>(inflate, R.id.emptyView)
              if (emptyView != null) {
                // emptyView is the root of an included layout, so it is found as a plain View and
                // then wrapped via ProfileBinding.bind.
                val emptyViewBinding : ProfileBinding = ProfileBinding.bind(emptyView)
                id = R.id.ivStatusIcon
                val ivStatusIcon = ViewBindings.findChildViewById<ImageView>(inflate, R.id.ivStatusIcon)
                if (ivStatusIcon != null) {
                  id = R.id.loadingContainer
                  val loadingContainer = ViewBindings.findChildViewById<View>(inflate, R.id.loadingContainer)
                  if (loadingContainer != null) {
                    // The loading container is likewise an included layout found as a plain View
                    // and wrapped via CustomViewBinding.bind.
                    val loadingBinding : CustomViewBinding = CustomViewBinding.bind(loadingContainer)
                    id = R.id.nestedScrollWorkoutDetails
                    val nestedScrollWorkoutDetails = ViewBindings.findChildViewById<NestedScrollView>(inflate, R.id.nestedScrollWorkoutDetails)
                    if (nestedScrollWorkoutDetails != null) {
                      id = R.id.restDayView
                      val restDayView = ViewBindings.findChildViewById<View>(inflate, R.id.restDayView)
                      if (restDayView != null) {
                        // Rest-day children are looked up inside restDayView rather than the
                        // inflated root, and they use their own tracker restDayId, so a missing
                        // child there is reported by its own id.
                        var restDayId = R.id.divider
                        var restDayBinding : AddImageBinding? = null
                        val divider = ViewBindings.findChildViewById<View>(restDayView, R.id.divider)
                        if (divider != null) {
                          restDayId = R.id.instructionsContainer
                          val instructionsContainer = ViewBindings.findChildViewById<ConstraintLayout>(restDayView, R.id.instructionsContainer)
                          if (instructionsContainer != null) {
                            restDayId = R.id.instructionsTv
                            val instructionsTv = ViewBindings.findChildViewById<TextView>(restDayView, R.id.instructionsTv)
                            if (instructionsTv != null) {
                              restDayId = R.id.restTitle
                              val restTitle = ViewBindings.findChildViewById<TextView>(restDayView, R.id.restTitle)
                              if (restTitle != null) {
                                restDayId = R.id.thunderIcon
                                val thunderIcon = ViewBindings.findChildViewById<ImageView>(restDayView, R.id.thunderIcon)
                                if (thunderIcon != null) {
                                  restDayId = R.id.thunderIconCenter
                                  val thunderIconCenter = ViewBindings.findChildViewById<View>(restDayView, R.id.thunderIconCenter)
                                  if (thunderIconCenter != null) {
                                    // The rest-day root is cast to ConstraintLayout, so a root of
                                    // another type throws ClassCastException here.
                                    restDayBinding = AddImageBinding(restDayView as ConstraintLayout, divider,
                                        instructionsContainer, instructionsTv, restTitle, thunderIcon, thunderIconCenter)
                                  }
                                }
                              }
                            }
                          }
                        }
                        // Reached with restDayBinding still null when any rest-day child was
                        // missing, and restDayId then names the first missing one. For example, if
                        // instructionsTv is absent after divider and instructionsContainer were
                        // found, restDayId is instructionsTv's id.
                        if (restDayBinding == null) {
                          val resourceName = restDayView.getResources().getResourceName(restDayId)
                          throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                        id = R.id.rvCoachWorkoutDetails
                        val rvCoachWorkoutDetails = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.rvCoachWorkoutDetails)
                        if (rvCoachWorkoutDetails != null) {
                          id = R.id.tvAssignedDate
                          val tvAssignedDate = ViewBindings.findChildViewById<MaterialTextView>(inflate, R.id.tvAssignedDate)
                          if (tvAssignedDate != null) {
                            id = R.id.tvWorkoutStatus
                            val tvWorkoutStatus = ViewBindings.findChildViewById<MaterialTextView>(inflate, R.id.tvWorkoutStatus)
                            if (tvWorkoutStatus != null) {
                              id = R.id.tvWorkoutTitle
                              val tvWorkoutTitle = ViewBindings.findChildViewById<MaterialTextView>(inflate, R.id.tvWorkoutTitle)
                              if (tvWorkoutTitle != null) {
                                id = R.id.viewDivider
                                // viewDivider must exist, but it is only checked and is not passed
                                // into the binding.
                                if (ViewBindings.findChildViewById<View>(inflate, R.id.viewDivider) != null) {
                                  // Reached only when every lookup succeeded; the inflated root is
                                  // cast to ConstraintLayout.
                                  return FragmentCoachWorkoutDetailBinding(inflate as ConstraintLayout, addCommentButton,
                                      addCommentContainer, btnMarkCompleteOrMissed, clHeaderContainer, editWorkoutButton,
                                      emptyViewBinding, ivStatusIcon, loadingBinding, nestedScrollWorkoutDetails,
                                      restDayBinding, rvCoachWorkoutDetails, tvAssignedDate, tvWorkoutStatus, tvWorkoutTitle)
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
    // Any failed lookup on the root ends here with id still set to that view's id. For example, a
    // missing tvAssignedDate leaves id as R.id.tvAssignedDate, and its resource name goes into the
    // message.
    val resourceName = inflate.getResources().getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  public companion object {
    @JvmField
    public val INSTANCE: CoachWorkoutDetailBindingInflater = CoachWorkoutDetailBindingInflater()
  }
}
