package upload

import app.progress.DateProgressPictureUiModel
import app.result.Outcome

/** The removal of a photo session with its pictures (IxriVelUploader). */
interface PhotoUpload {
    suspend fun uploadIxriVel(ixriVel: DateProgressPictureUiModel): Outcome<*>
}
