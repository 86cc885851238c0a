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
    var descriptions: List<*> = emptyList<String>()
        set(value) {
            field = value
            videoDescriptionText.text = value.getOrNull(mediaPager.currentItem) as String?
        }

    init {
        mediaPager.adapter = MediaSourceAdapter { media -> mediaPager.context.openAttachment(media) }
        mediaPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                videoDescriptionText.text = descriptions.getOrNull(position) as String?
            }
        })
        videoDescriptionButton.setOnClickListener(ExerciseDemoToggleListener(this, 0))
        videoDescriptionText.setOnClickListener(ExerciseDemoToggleListener(this, 1))
    }
}
