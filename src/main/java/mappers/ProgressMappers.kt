package mappers

import app.ixrivel.IxriVelResponseModel
import app.progress.DateProgressPictureUiModel
import app.progress.PictureSlot
import app.widget.DateFormats
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/** A photo session's taken_on date, as the server writes it. */
val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

/**
 * A photo session as the date list shows it, at its place in the timeline ([slot]); the latest one (the final or
 * only session) is the one selected at first.
 */
fun IxriVelResponseModel.toUiModel(slot: PictureSlot): DateProgressPictureUiModel =
    DateProgressPictureUiModel(
        id = id,
        date = dateFormatter.parseLocalDate(takenOn).toString(DateFormats.MONTH_DAY_YEAR_FORMAT.value),
        frontImage = frontImage,
        sideImage = sideImage,
        backImage = rearImage,
        isSelected = slot == PictureSlot.FINAL || slot == PictureSlot.ONLY,
        type = slot
    )
