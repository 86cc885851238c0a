/*
 * Inflates the dialog layout and builds its view binding by finding each required child by id. The
 * lambda takes an inflater, an optional parent and an attach flag. The layout is always inflated
 * unattached and is added to the parent only when the flag is set. Lookups run in a fixed nested
 * order, and id always holds the one being searched. The first missing view therefore drops out of
 * the chain, and its resource name goes into the NullPointerException.
 */
package cyvovan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.CyvoVanBinding
import co.mellalin.client.ui.workouts.completed.TrophyView
import nl.dionsegijn.konfetti.KonfettiView

internal val CyvoVanBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> CyvoVanBinding = invoke@{ inflater, group, attachment ->
  val view = inflater.inflate(R.layout.dialog_fragment_workout_complete, group, false)
  if (attachment) {
    // The parent must be non-null whenever the flag is true, or the !! throws.
    group!!.addView(view)
  }
  var id = R.id.konfettiView
  val konfettiView = ViewBindings.findChildViewById<KonfettiView>(view, id)
  if (konfettiView != null) {
    id = R.id.cyvoVanConfirmButton
    val completedButton = ViewBindings.findChildViewById<Button>(view, id)
    if (completedButton != null) {
      id = R.id.cyvoVanExerciseCount
      val completedDescriptionLabel = ViewBindings.findChildViewById<TextView>(view, id)
      if (completedDescriptionLabel != null) {
        id = R.id.cyvoVanNameLabel
        val completeNameLabel = ViewBindings.findChildViewById<TextView>(view, id)
        if (completeNameLabel != null) {
          id = R.id.cyvoVanTrophy
          val trophy = ViewBindings.findChildViewById<TrophyView>(view, id)
          if (trophy != null) {
            id = R.id.cyvoVanWorkoutName
            val completeTitle = ViewBindings.findChildViewById<TextView>(view, id)
            if (completeTitle != null) {
              id = R.id.cyvoVanWorkoutSummaryDivider
              val summaryDivider = ViewBindings.findChildViewById<View>(view, id)
              if (summaryDivider != null) {
                id = R.id.cyvoVanWorkoutSummaryLabel
                val completeDurationLabel = ViewBindings.findChildViewById<TextView>(view, id)
                if (completeDurationLabel != null) {
                  // The root is cast to ConstraintLayout, so any other root type in the layout
                  // throws ClassCastException.
                  return@invoke CyvoVanBinding(
                    view as ConstraintLayout,
                    konfettiView,
                    completedButton,
                    completedDescriptionLabel,
                    completeTitle,
                    summaryDivider
                  )
                }
              }
            }
          }
        }
      }
    }
  }
  val name = view.resources.getResourceName(id)
  throw NullPointerException("Missing required view with ID: ".plus(name))
}
