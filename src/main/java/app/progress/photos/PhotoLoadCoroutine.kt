package app.progress.photos

import app.progress.DateProgressPictureUiModel
import network.Result

internal suspend fun PhotoSessionsViewModel.photoLoadCoroutine(
    photo: DateProgressPictureUiModel
) {
    // Writes state.value directly, so the caller must be on the main thread.
    state.value = when (val result = photoApi.uploadIxriVel(photo = photo)) {
        is Result.Success -> ProgressPicsAddRequested
        is Result.Failure -> ProgressPicsEvent.Failure(result.throwable)
    }
}
