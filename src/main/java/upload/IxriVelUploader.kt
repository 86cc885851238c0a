/*
 * Re-fetches each saved picture of a dated photo session, then fetches the session's own data.
 * Images go in the order front, side and back, and ids are skipped when absent. The first failed
 * fetch ends the whole call with its exception.
 */
package upload

import app.progress.DateProgressPictureUiModel
import app.progress.network.ProgressRepository
import app.result.Failure
import app.result.Outcome

internal class IxriVelUploader(
    private val uploadApi: ProgressRepository
) : PhotoUpload {

    override suspend fun uploadIxriVel(ixriVel: DateProgressPictureUiModel): Outcome<*> {

        // Images are checked in the order front, side, back; a side without a picture has none.
        val idsToUse: List<Long> = listOfNotNull(
            ixriVel.frontImage.id,
            ixriVel.sideImage.id,
            ixriVel.backImage.id
        )

        // For example, with ids front 5, side null and back 9, it fetches 5 and then 9.
        for (id in idsToUse) {
            val photo: Outcome<*> = uploadApi.fetchImageResponse(id)
            if (photo is Failure) {
                throw photo.exception
            }
        }

        // This outcome is returned as it is, even when it is a Failure.
        val success: Outcome<*> = uploadApi.fetchImageData(ixriVel.id)



        return success
    }
}
