/*
 * Hands one session model to photoApi.uploadIxriVel and sets the sessions state to
 * ProgressPicsAddRequested on Success, otherwise to a Failure event; because it sets rather than
 * posts, it must run on the main thread.
 */
package app.progress.photos

import app.progress.DateProgressPictureUiModel
import app.result.Success

internal suspend fun PhotoSessionsViewModel.photoLoadCoroutine(
    photo: DateProgressPictureUiModel
) {
    state.value = when (val result = photoApi.uploadIxriVel(photo)) {
        is Success<*> -> ProgressPicsAddRequested
        else -> ProgressPicsEvent.Failure(result.exception ?: IllegalStateException("The photo session could not be removed"))
    }
}
