package app.ixrivel

import android.os.Parcel
import android.os.Parcelable
import app.attachment.AmazonAttachment
import app.attachment.CommentFileAttachment
import app.attachment.ImageAttachment
import app.attachment.PdfAttachment
import app.attachment.VimeoAttachment
import app.attachment.YouTubeVideo
import app.ui.timer.Completed
import app.ui.timer.Started
import app.ui.timer.Stopped
import app.ui.timer.StartedStopwatch
import app.ui.timer.StoppedStopwatch
import co.mellalin.progress.data.network.model.IxriVelDto
import co.mellalin.progress.data.network.model.IxriVelImageModel
import co.mellalin.progress.data.network.model.IxriVelRequestModel
import co.mellalin.progress.data.network.model.IxriVelResponse
import co.mellalin.progress.data.network.model.PhotoSessionsRequestModel
import co.mellalin.progress.data.network.model.PhotoSessionsResponse
import co.mellalin.progress.presentation.model.ImageFullScreenUiModel
import co.mellalin.upload.AttachmentDto
import co.mellalin.video.VimeoDataDto
import co.mellalin.video.VimeoPerPageDto
import co.mellalin.video.VimeoSizeDto
import co.mellalin.video.VimeoThumbnailResponse
import co.mellalin.wearables.data.network.model.GraphSessions
import co.mellalin.wearables.data.network.model.TerraWidgetSessionData
import co.mellalin.wearables.data.network.model.TerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionRequestModel
import co.mellalin.wearables.data.network.model.TryTerraWidgetSessionResponseModel
import co.mellalin.wearables.data.network.model.WearableConnection
import co.mellalin.wearables.data.network.model.WearableConnectionsData

/**
 * Single Parcelable.Creator for many model types. kind chooses the type in both createFromParcel
 * and newArray, so the two when blocks must list the same kinds in step.
 */
class ModelCreator(val kind: Int): Parcelable.Creator<Any> {
    /**
     * Any kind not matched below, including negative values or values above 28, falls through to
     * WearableConnectionsData. An unknown kind therefore never throws here but reads the parcel as
     * that type.
     */
    override fun createFromParcel(parcel: Parcel): Any = when(kind) {
        // Reads must follow the exact order the fields were written; moving one read shifts every
        // later field onto the wrong value.
        0 -> IxriVelImageModel(
            id = parcel.readLong(),
            type = parcel.readString(),
            date = parcel.readString(),
            length = parcel.readLong(),
        )
        // Each optional image is preceded by an int flag. 0 means null and nothing follows, and
        // any other value means an image follows. Order is front, side, rear, then takenOn.
        1 -> IxriVelRequestModel(
            id = parcel.readLong(),
            frontImage = if(parcel.readInt() == 0) null else IxriVelImageModel.CREATOR.createFromParcel(
                parcel
            ),
            sideImage = if(parcel.readInt() == 0) null else IxriVelImageModel.CREATOR.createFromParcel(
                parcel
            ),
            rearImage = if(parcel.readInt() == 0) null else IxriVelImageModel.CREATOR.createFromParcel(
                parcel
            ),
            takenOn = parcel.readString(),
        )
        2 -> IxriVelResponse(
            currentSession = if(parcel.readInt() == 0) null else IxriVelDto.CREATOR.createFromParcel(
                parcel
            ),
        )
        // currentSession has no presence flag, so it is always read as a full object and is never
        // null.
        3 -> PhotoSessionsRequestModel(
            currentSession = IxriVelRequestModel.CREATOR.createFromParcel(parcel),
        )
        // A list is an int size followed by that many elements. Size 2 reads two IxriVelDto
        // back to back, size 0 gives an empty list, and a negative size makes the ArrayList
        // constructor throw.
        4 -> PhotoSessionsResponse(
            photoSessions = parcel.readInt().let { size ->
                ArrayList<IxriVelDto>(size).apply {
                    repeat(size) { add(IxriVelDto.CREATOR.createFromParcel(parcel)) }
                }
            },
        )
        5 -> ImageFullScreenUiModel(
            name = parcel.readString(),
            url = parcel.readString(),
            date = parcel.readString(),
        )
        6 -> Completed(
            total = parcel.readLong(),
        )
        7 -> Started(
            startTime = parcel.readLong(),
            totalTime = parcel.readLong(),
        )
        8 -> Stopped(
            stopTime = parcel.readLong(),
            totalTime = parcel.readLong(),
        )
        9 -> StartedStopwatch(
            startDateTimeMillis = parcel.readLong(),
            totalTimeMillis = parcel.readLong(),
        )
        10 -> StoppedStopwatch(
            totalTimeMillis = parcel.readLong(),
        )
        11 -> AttachmentDto(
            id = parcel.readLong(),
            name = parcel.readString(),
            url = parcel.readString(),
            thumbnailUrl = parcel.readString(),
        )
        12 -> AmazonAttachment(
            uuid = parcel.readString(),
            filePath = parcel.readString(),
        )
        13 -> CommentFileAttachment(
            uuid = parcel.readString(),
            fileSize = parcel.readLong(),
            filePath = parcel.readString(),
        )
        14 -> ImageAttachment(
            uuid = parcel.readString(),
            filePath = parcel.readString(),
        )
        15 -> PdfAttachment(
            uuid = parcel.readString(),
            filePath = parcel.readString(),
        )
        16 -> VimeoAttachment(
            uuid = parcel.readString(),
            filePath = parcel.readString(),
            thumbnailPath = parcel.readString(),
        )
        17 -> YouTubeVideo(
            title = parcel.readString(),
            videoId = parcel.readString(),
        )
        // available is stored as an int; any nonzero value reads as true.
        18 -> VimeoDataDto(
            name = parcel.readString(),
            available = parcel.readInt() != 0,
            description = parcel.readString(),
            link = parcel.readString(),
            pictures = parcel.readInt().let { size ->
                ArrayList<VimeoSizeDto>(size).apply {
                    repeat(size) { add(VimeoSizeDto.CREATOR.createFromParcel(parcel)) }
                }
            },
        )
        19 -> VimeoPerPageDto(
            id = parcel.readString(),
            transcodeSubStatusContainer = parcel.readString(),
            transcodeStatus = parcel.readString(),
            uri = parcel.readString(),
        )
        20 -> VimeoSizeDto(
            width = parcel.readInt(),
            height = parcel.readInt(),
            link = parcel.readString(),
            linkWithPlayButton = parcel.readString(),
        )
        // Three ints come first, then the paging flag and optional object, then the size-prefixed
        // list.
        21 -> VimeoThumbnailResponse(
            total = parcel.readInt(),
            page = parcel.readInt(),
            perPage = parcel.readInt(),
            paging = if(parcel.readInt() == 0) null else VimeoPerPageDto.CREATOR.createFromParcel(
                parcel
            ),
            vimeoDataDto = parcel.readInt().let { size ->
                ArrayList<VimeoDataDto>(size).apply {
                    repeat(size) { add(VimeoDataDto.CREATOR.createFromParcel(parcel)) }
                }
            },
        )
        22 -> GraphSessions(
            duration = parcel.readString(),
            averageHeartRate = parcel.readString(),
            sleepEfficiency = parcel.readString(),
            totalCalories = parcel.readString(),
            activityDate = parcel.readString(),
        )
        23 -> TerraWidgetSessionData(
            sourceType = parcel.readString(),
            widgetSessionId = parcel.readString(),
        )
        24 -> TerraWidgetSessionRequestModel(
            authType = parcel.readString(),
            resource = parcel.readString(),
            state = parcel.readString(),
        )
        25 -> TerraWidgetSessionResponseModel(
            data = if(parcel.readInt() == 0) null else TerraWidgetSessionData.CREATOR.createFromParcel(
                parcel
            ),
        )
        26 -> TryTerraWidgetSessionRequestModel(
            healthDataRequiredTypes = parcel.readString(),
            healthDataRequiredFields = parcel.readString(),
            providersToInclude = parcel.readString(),
            language = parcel.readString(),
        )
        27 -> TryTerraWidgetSessionResponseModel(
            status = parcel.readString(),
        )
        28 -> WearableConnection(
            resource = parcel.readString(),
            resourceName = parcel.readString(),
            resourceImage = parcel.readString(),
            status = parcel.readString(),
        )
        else -> WearableConnectionsData(
            connections = parcel.readInt().let { size ->
                ArrayList<WearableConnection>(size).apply {
                    repeat(size) { add(WearableConnection.CREATOR.createFromParcel(parcel)) }
                }
            },
            metrics = if(parcel.readInt() == 0) null else GraphSessions.CREATOR.createFromParcel(
                parcel
            ),
        )
    }

    /**
     * Arrays of the concrete element type are cast to Array<Any?>. On the JVM this cast succeeds,
     * but storing an object of another type throws ArrayStoreException.
     */
    override fun newArray(size: Int): Array<Any?> = when(kind) {
        0 -> arrayOfNulls<IxriVelImageModel>(size) as Array<Any?>
        1 -> arrayOfNulls<IxriVelRequestModel>(size) as Array<Any?>
        2 -> arrayOfNulls<IxriVelResponse>(size) as Array<Any?>
        3 -> arrayOfNulls<PhotoSessionsRequestModel>(size) as Array<Any?>
        4 -> arrayOfNulls<PhotoSessionsResponse>(size) as Array<Any?>
        5 -> arrayOfNulls<ImageFullScreenUiModel>(size) as Array<Any?>
        6 -> arrayOfNulls<Completed>(size) as Array<Any?>
        7 -> arrayOfNulls<Started>(size) as Array<Any?>
        8 -> arrayOfNulls<Stopped>(size) as Array<Any?>
        9 -> arrayOfNulls<StartedStopwatch>(size) as Array<Any?>
        10 -> arrayOfNulls<StoppedStopwatch>(size) as Array<Any?>
        11 -> arrayOfNulls<AttachmentDto>(size) as Array<Any?>
        12 -> arrayOfNulls<AmazonAttachment>(size) as Array<Any?>
        13 -> arrayOfNulls<CommentFileAttachment>(size) as Array<Any?>
        14 -> arrayOfNulls<ImageAttachment>(size) as Array<Any?>
        15 -> arrayOfNulls<PdfAttachment>(size) as Array<Any?>
        16 -> arrayOfNulls<VimeoAttachment>(size) as Array<Any?>
        17 -> arrayOfNulls<YouTubeVideo>(size) as Array<Any?>
        18 -> arrayOfNulls<VimeoDataDto>(size) as Array<Any?>
        19 -> arrayOfNulls<VimeoPerPageDto>(size) as Array<Any?>
        20 -> arrayOfNulls<VimeoSizeDto>(size) as Array<Any?>
        21 -> arrayOfNulls<VimeoThumbnailResponse>(size) as Array<Any?>
        22 -> arrayOfNulls<GraphSessions>(size) as Array<Any?>
        23 -> arrayOfNulls<TerraWidgetSessionData>(size) as Array<Any?>
        24 -> arrayOfNulls<TerraWidgetSessionRequestModel>(size) as Array<Any?>
        25 -> arrayOfNulls<TerraWidgetSessionResponseModel>(size) as Array<Any?>
        26 -> arrayOfNulls<TryTerraWidgetSessionRequestModel>(size) as Array<Any?>
        27 -> arrayOfNulls<TryTerraWidgetSessionResponseModel>(size) as Array<Any?>
        28 -> arrayOfNulls<WearableConnection>(size) as Array<Any?>
        else -> arrayOfNulls<WearableConnectionsData>(size) as Array<Any?>
    }
}
