/*
 * Shows a full-screen workout-complete dialog. It fills in the workout name and a
 * completed-of-total exercise count from the navigation arguments, and logs a screen view each
 * time it resumes. It then launches two white confetti emitters over the view: one streams from a
 * line above the top edge, and one bursts from a point a third of the way down. Both emitters are
 * placed using the confetti view's size, so they start only once layout has measured it, either
 * straight away or from a one-shot layout listener.
 */
package co.mellalin.client.ui.workouts.completed

import analytics.FirebaseEventLogger
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.navigation.fragment.navArgs
import app.binding2.BaseViewBindingDialogFragment
import co.mellalin.client.R
import app.binding.CyvoVanBinding
import extensions.screenClassName
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.koin.android.ext.android.inject
import app.coach.RoundedOutlineProvider
import cyvovan.CyvoVanArgs

class CyvoVanDialogFragment : BaseViewBindingDialogFragment<CyvoVanBinding>(
  CyvoVanBinding::inflate,
) {

  /**
   * These are navigation arguments, not a view model, and they are read lazily from the fragment's
   * arguments on first access.
   */
  private val viewModel by navArgs<CyvoVanArgs>()

  private val analytics: FirebaseEventLogger by inject()
  private val helper: SharedPreferences by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style has to be set here in onCreate, before the dialog is built, or it has no effect on
    // the dialog.
    setStyle(STYLE_NORMAL, R.style.Theme_MellaLin_FullScreenDialog)
  }

  override fun onResume() {
    super.onResume()
    val screenName = "workout_complete"
    val screenClass = screenClassName()
    // onResume runs on every return to the foreground, so this view is logged again each time the
    // dialog comes back.
    analytics.logScreenView(screenName, screenClass, null)
  }

  override fun onStart() {
    super.onStart()
    // The dialog's window exists only once the dialog has started, and this stretches it from its
    // default wrapped size to fill the screen.
    dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    dialog?.window?.setWindowAnimations(R.style.ThemeOverlay_MellaLin_SlideUpDownAnimations)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding) {
      exerciseCompleted.text = viewModel.workoutName
      // The plural form is chosen by the total, not the completed count, so 3 of 5 uses the form
      // for 5. Both numbers fill the format in the order completed, then total.
      val exercisesCompleteText = resources.getQuantityString(
        R.plurals.workout_complete_exercise_count,
        viewModel.exercisesTotal,
        viewModel.exercisesCompleted,
        viewModel.exercisesTotal,
      )
      exerciseCount.text = exercisesCompleteText
      divider.outlineProvider = RoundedOutlineProvider(R.dimen.workout_complete_divider_corners)
      divider.clipToOutline = true
      // This finishes the whole hosting activity, not only the dialog.
      returnHomeButton.setOnClickListener { activity?.finish() }
      // Before the first layout the confetti view's width and height are zero, so this branch runs
      // only when its size is already known.
      if (view.isLaidOut && !view.isLayoutRequested) {
        // The alpha is set on the whole confetti view, so every particle is drawn at 30% opacity.
        confetti.alpha = 0.3f
        with(ParticleSystem(confetti)) {
          configureConfetti(this@CyvoVanDialogFragment)
          // Emit along a line just above the top edge, spanning past both sides
          val offset = 50f
          // For a width of 1080, particles come from x = -50 to 1130 at y = -50, so they enter
          // from above the screen.
          val x = confetti.width.toFloat() + offset
          val y = -offset
          setPosition(-offset, x, y, y)
          setSpeed(1f, 3f)
          start()
        }
        with(ParticleSystem(confetti)) {
          configureConfetti(this@CyvoVanDialogFragment)
          // For a 1080 by 1920 view, this second emitter sits at the point (540, 640).
          val x = confetti.width / 2f
          val y = confetti.height / 3f
          setPosition(x, y)
          setSpeed(2f, 4f)
          start()
        }
      } else {
        // The same two emitters are set up here, but only after the first layout has given the
        // confetti view its size.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
          ) {
            // The listener is removed first so that later layout passes, such as a resize, do not
            // launch more confetti.
            v.removeOnLayoutChangeListener(this)
            confetti.alpha = 0.3f
            val emitter = ParticleSystem(confetti)

            emitter.configureConfetti(this@CyvoVanDialogFragment)
            val offset = 50f
            val x = confetti.width.toFloat() + offset
            val y = -offset
            emitter.setPosition(-offset, x, y, y)
            emitter.setSpeed(1f, 3f)
            emitter.start()
            val emitter2 = ParticleSystem(confetti)

            emitter2.configureConfetti(this@CyvoVanDialogFragment)
            val x2 = confetti.width / 2f
            val y2 = confetti.height / 3f

            emitter2.setPosition(x2, y2)
            emitter2.setSpeed(2f, 4f)
            emitter2.start()
          }
        })
      }
    }
  }

  companion object {
    // White particles of a single shape and size, thrown in every direction
    private fun ParticleSystem.configureConfetti(
      fragment: CyvoVanDialogFragment,
    ) {
      // requireContext throws if the fragment is detached, and this is called only from
      // onViewCreated or its layout listener.
      addColors(fragment.requireContext().getColor(R.color.primary_white))
      // Angles cover nearly a full turn, 0 to 359 degrees.
      setDirection(0.0, 359.0)
      setRotationEnabled(false)
      // Particles live 5000 ms, the same length as the stream in start, so the last of them fade
      // about 5 s after emission stops.
      setTimeToLive(5000L)
      addShapes(Shape.Square)
      addSizes(Size(6))
    }

    // Emits for as long as each particle lives.
    private fun ParticleSystem.start() = streamFor(100, 5000L)
  }
}
