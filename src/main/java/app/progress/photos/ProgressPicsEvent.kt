package app.progress.photos

import app.progress.DateProgressPictureUiModel

/** What the progress pictures screen shows: PhotoSessionsViewModel's states. */
sealed class ProgressPicsEvent {
    /** The client's sessions, oldest first. */
    data class Success(val photoSessions: List<DateProgressPictureUiModel>) : ProgressPicsEvent()

    data class Failure(val throwable: Throwable, val fatal: Boolean = true) : ProgressPicsEvent()
}

object ProgressPicsLoading : ProgressPicsEvent()

object ProgressPicsDeleting : ProgressPicsEvent()

/** A session was added or removed: the sessions load again. */
object ProgressPicsAddRequested : ProgressPicsEvent()
