package bindings

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.attachment.openAttachment
import app.media.MediaSourceAdapter
import app.workout.viewholder.ExerciseDemoToggleListener

/**
 * The media of one exercise: a pager of media tiles (its adapter a MediaSourceAdapter), the media
 * icon and label beside it, and a description that the button opens and a tap on the text closes:
 * the description of the shown tile's exercise.
 */
class ExerciseBinding(
    val mediaPager: ViewPager2,
    val mediaIcon: View,
    val mediaLabel: View,
    val videoDescriptionButton: View,
    val videoDescriptionText: TextView,
) {
    /** The description of each tile's exercise, by page. */
    val shownDescription = PageDescriptions(mediaPager, videoDescriptionText)

    init {
        mediaPager.adapter = MediaSourceAdapter { media -> mediaPager.context.openAttachment(media) }
        videoDescriptionButton.setOnClickListener(ExerciseDemoToggleListener(this, 0))
        videoDescriptionText.setOnClickListener(ExerciseDemoToggleListener(this, 1))
    }
}
