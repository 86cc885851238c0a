/*
 * Click listener that casts its two untyped arguments according to type and forwards the clicked
 * model with its stored position. Type 0 treats first as a notification model and second as the
 * notification row holder, and calls that holder's badge callback. Types 2, 3 and 4 cast first to
 * the final, first or middle picture holder. Every other value, including 1, casts first to the
 * only-picture holder. A pairing that doesn't match the type throws when the row is clicked.
 */
package coach.activity.ui

import android.view.View
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import conversation.ui.ConversationAdapter
import conversations.ui.ConversationState
import conversations.ui.ConversationUiModel
import app.progress.pictures.FinalPictureViewHolder
import app.progress.pictures.FirstPictureViewHolder
import app.progress.pictures.MiddlePictureViewHolder
import app.progress.pictures.OnlyPictureViewHolder
import app.progress.DateProgressPictureUiModel

class NotificationClickListener(
  val first: Any?,
  val second: Any?,
  val position: Int,
  val type: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      // Passes the notification model and its position to the badge callback.
      0 -> (second as WorkoutItemViewHolder).onBadgeClick((first as CoachActivityNotificationUiModel), position)
      // For picture types the order is swapped: the holder is first and the date picture model is
      // second.
      2 -> (first as FinalPictureViewHolder).onItemClick((second as DateProgressPictureUiModel), position)
      3 -> (first as FirstPictureViewHolder).onItemClick((second as DateProgressPictureUiModel), position)
      4 -> (first as MiddlePictureViewHolder).onItemClick((second as DateProgressPictureUiModel), position)
      else -> (first as OnlyPictureViewHolder).onItemClick((second as DateProgressPictureUiModel), position)
    }
  }
}
