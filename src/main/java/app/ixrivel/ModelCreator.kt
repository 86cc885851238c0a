/*
 * Rebuilds many different models from a Parcel through one Parcelable.Creator, with the integer
 * kind given at construction choosing which type comes out. createFromParcel either hands the
 * parcel to that type's own creator or reads the fields directly in a fixed order, and newArray
 * allocates a typed array for the same kind. Kinds 0 to 28 each name one type; every other value,
 * negative ones included, falls through to WearableConnectionsData. The caller has to pair each
 * kind with the matching T, because both results are cast to T without a check.
 */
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
import kotlinx.parcelize.parcelableCreator

/**
 * kind is a val that both methods read on every call, so one instance keeps producing the same
 * type; for example ModelCreator<WearableConnection>(28) yields WearableConnection objects and
 * WearableConnection arrays.
 */
class ModelCreator<T>(val kind: Int): Parcelable.Creator<T> {
    /**
     * Because of erasure the final cast to T checks nothing here, so a kind that does not match T
     * surfaces as a ClassCastException only where the caller uses the result as its concrete type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when(kind) {
        // Reads must follow the exact order the fields were written; moving one read shifts every
        // later field onto the wrong value. Models with a creator of their own (their companion,
        // or the one @Parcelize generates) are read by it.
        0 -> IxriVelImageModel.CREATOR.createFromParcel(parcel)
        // parcelableCreator obtains the creator declared on the type itself, so for kinds 1 to 11
        // the field layout is fixed by each type's own writer and not by this class.
        1 -> parcelableCreator<IxriVelRequestModel>().createFromParcel(parcel)
        2 -> parcelableCreator<IxriVelResponse>().createFromParcel(parcel)
        3 -> parcelableCreator<PhotoSessionsRequestModel>().createFromParcel(parcel)
        4 -> parcelableCreator<PhotoSessionsResponse>().createFromParcel(parcel)
        5 -> parcelableCreator<ImageFullScreenUiModel>().createFromParcel(parcel)
        6 -> parcelableCreator<Completed>().createFromParcel(parcel)
        7 -> parcelableCreator<Started>().createFromParcel(parcel)
        8 -> parcelableCreator<Stopped>().createFromParcel(parcel)
        9 -> parcelableCreator<StartedStopwatch>().createFromParcel(parcel)
        10 -> parcelableCreator<StoppedStopwatch>().createFromParcel(parcel)
        11 -> parcelableCreator<AttachmentDto>().createFromParcel(parcel)
        12 -> AmazonAttachment(
            srcUrl = parcel.readString()!!,
            description = parcel.readString(),
        )
        // Written as srcFileUrl, sizeInBytes, description, unlike the constructor order.
        13 -> CommentFileAttachment(
            srcFileUrl = parcel.readString()!!,
            sizeInBytes = parcel.readLong(),
            description = parcel.readString(),
        )
        // Same layout as kind 12: a required URL string, then a nullable description; if a null
        // was written first, the !! throws a NullPointerException.
        14 -> ImageAttachment(
            srcUrl = parcel.readString()!!,
            description = parcel.readString(),
        )
        // Reads a required file URL and then a nullable description, so a parcel written with a
        // size field in between, as kind 13 has, would not line up.
        15 -> PdfAttachment(
            srcFileUrl = parcel.readString()!!,
            description = parcel.readString(),
        )
        // Three strings in a row, and only the first is required; thumbnail comes before
        // description, so swapping them would store each value in the other field.
        16 -> VimeoAttachment(
            srcUrl = parcel.readString()!!,
            thumbnail = parcel.readString(),
            description = parcel.readString(),
        )
        // Unlike the attachments read by hand above, YouTubeVideo is rebuilt by its own creator.
        17 -> parcelableCreator<YouTubeVideo>().createFromParcel(parcel)
        // Kinds 18 to 25 delegate to each class's companion CREATOR, so their field order is
        // defined there.
        18 -> VimeoDataDto.CREATOR.createFromParcel(parcel)
        19 -> VimeoPerPageDto.CREATOR.createFromParcel(parcel)
        20 -> VimeoSizeDto.CREATOR.createFromParcel(parcel)
        21 -> VimeoThumbnailResponse.CREATOR.createFromParcel(parcel)
        22 -> GraphSessions.CREATOR.createFromParcel(parcel)
        23 -> TerraWidgetSessionData.CREATOR.createFromParcel(parcel)
        24 -> TerraWidgetSessionRequestModel.CREATOR.createFromParcel(parcel)
        25 -> TerraWidgetSessionResponseModel.CREATOR.createFromParcel(parcel)
        // All four strings are required and read in this order; a null in any one of them fails on
        // its !! and ends the read.
        26 -> TryTerraWidgetSessionRequestModel(
            authFailureRedirectUrl = parcel.readString()!!,
            authSuccessRedirectUrl = parcel.readString()!!,
            providers = parcel.readString()!!,
            referenceId = parcel.readString()!!,
        )
        // Its single field is nullable, so a null written string gives a model with a null
        // terraWidgetUrl rather than an exception.
        27 -> TryTerraWidgetSessionResponseModel(
            terraWidgetUrl = parcel.readString(),
        )
        // Reads four required strings in the order clientId, createdAt, provider, terraUserId.
        28 -> WearableConnection(
            clientId = parcel.readString()!!,
            createdAt = parcel.readString()!!,
            provider = parcel.readString()!!,
            terraUserId = parcel.readString()!!,
        )
        // A list is an int size followed by that many elements; graphSessions is preceded by a
        // presence flag, 0 meaning null.
        else -> WearableConnectionsData(
            connections = parcel.readInt().let { size ->
                ArrayList<WearableConnection>(size).apply {
                    // The elements are read one after another, so with a size of 2 the presence
                    // flag for graphSessions is the int right after the second connection. A
                    // negative size already fails when the ArrayList is constructed with that
                    // capacity.
                    repeat(size) { add(WearableConnection.CREATOR.createFromParcel(parcel)) }
                }
            },
            graphSessions = if(parcel.readInt() == 0) null else GraphSessions.CREATOR.createFromParcel(
                parcel
            ),
        )
    } as T

    /**
     * Arrays of the concrete element type are cast to Array<T?>. On the JVM this cast succeeds,
     * but storing an object of another type throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when(kind) {
        // The mapping from kind to type must match createFromParcel case by case, including the
        // else branch. Otherwise the array handed back cannot hold the objects built for the same
        // kind.
        0 -> arrayOfNulls<IxriVelImageModel>(size)
        1 -> arrayOfNulls<IxriVelRequestModel>(size)
        2 -> arrayOfNulls<IxriVelResponse>(size)
        3 -> arrayOfNulls<PhotoSessionsRequestModel>(size)
        4 -> arrayOfNulls<PhotoSessionsResponse>(size)
        5 -> arrayOfNulls<ImageFullScreenUiModel>(size)
        6 -> arrayOfNulls<Completed>(size)
        7 -> arrayOfNulls<Started>(size)
        8 -> arrayOfNulls<Stopped>(size)
        9 -> arrayOfNulls<StartedStopwatch>(size)
        10 -> arrayOfNulls<StoppedStopwatch>(size)
        11 -> arrayOfNulls<AttachmentDto>(size)
        12 -> arrayOfNulls<AmazonAttachment>(size)
        13 -> arrayOfNulls<CommentFileAttachment>(size)
        14 -> arrayOfNulls<ImageAttachment>(size)
        15 -> arrayOfNulls<PdfAttachment>(size)
        16 -> arrayOfNulls<VimeoAttachment>(size)
        17 -> arrayOfNulls<YouTubeVideo>(size)
        18 -> arrayOfNulls<VimeoDataDto>(size)
        19 -> arrayOfNulls<VimeoPerPageDto>(size)
        20 -> arrayOfNulls<VimeoSizeDto>(size)
        21 -> arrayOfNulls<VimeoThumbnailResponse>(size)
        22 -> arrayOfNulls<GraphSessions>(size)
        23 -> arrayOfNulls<TerraWidgetSessionData>(size)
        24 -> arrayOfNulls<TerraWidgetSessionRequestModel>(size)
        25 -> arrayOfNulls<TerraWidgetSessionResponseModel>(size)
        26 -> arrayOfNulls<TryTerraWidgetSessionRequestModel>(size)
        27 -> arrayOfNulls<TryTerraWidgetSessionResponseModel>(size)
        // Every kind other than 0 to 28 gets a WearableConnectionsData array, just as
        // createFromParcel builds WearableConnectionsData for those kinds.
        28 -> arrayOfNulls<WearableConnection>(size)
        else -> arrayOfNulls<WearableConnectionsData>(size)
    } as Array<T?>
}
