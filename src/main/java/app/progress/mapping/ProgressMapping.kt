package app.progress.mapping

import app.ixrivel.IxriVelImageResponseModel
import app.progress.DateProgressPictureUiModel
import app.progress.ImageProgressPictureUiModel
import app.progress.PictureSlot
import app.progress.ProgressPictureSide

/** One date's pictures: front, side and back (the image list's first, middle and final rows). */
fun mapSingleDate(item: DateProgressPictureUiModel): ArrayList<ImageProgressPictureUiModel> = arrayListOf(
    ImageProgressPictureUiModel(item.date.orEmpty(), item.frontImage.imageUrl, PictureSlot.FIRST, true),
    ImageProgressPictureUiModel(item.date.orEmpty(), item.sideImage.imageUrl, PictureSlot.MIDDLE, true),
    ImageProgressPictureUiModel(item.date.orEmpty(), item.backImage.imageUrl, PictureSlot.FINAL, true),
)

/**
 * One side's picture of the first session beside the one of the session at [index] (the latest when none is
 * selected); the second is labelled "latest" only when it is the latest session's.
 */
fun mapFirstLatest(items: List<DateProgressPictureUiModel>, side: ProgressPictureSide?, index: Int): ArrayList<ImageProgressPictureUiModel> {
    if (items.isEmpty()) return arrayListOf()
    val compared = if (index in items.indices) index else items.lastIndex
    fun DateProgressPictureUiModel.picture(): IxriVelImageResponseModel = when (side) {
        ProgressPictureSide.SIDE -> sideImage
        ProgressPictureSide.BACK -> backImage
        else -> frontImage
    }
    return arrayListOf(
        ImageProgressPictureUiModel(items.first().date.orEmpty(), items.first().picture().imageUrl, PictureSlot.FIRST, true),
        ImageProgressPictureUiModel(items[compared].date.orEmpty(), items[compared].picture().imageUrl, PictureSlot.FINAL, compared == items.lastIndex),
    )
}
