/*
 * Rebuilds a few models by hand from a parcel, each branch reading fields strictly in the order
 * and form they were written. Nested models go through their own creators, and lists arrive as a
 * size followed by that many items. Any kind other than the five handled ones throws on first use.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import co.mellalin.assessment.data.AssessmentDto
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.assessment.data.AssessmentItemRequestResponse
import co.mellalin.assessment.data.AssessmentResponse
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.ClientRequest
import co.mellalin.login.user.GatedFeatures
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.ParentDto
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable.Creator shared by several models; [kind] selects the model that is read, in the
 * layout its writeToParcel writes. Nullable values other than strings are preceded by an int flag,
 * 0 meaning null.
 */
class ParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {

    /**
     * The cast to T is unchecked, so pairing a kind with the wrong T fails only later, where the
     * value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        // The wrappers write their nested model with no presence flag.
        14 -> AssessmentItemRequestResponse(parcelableCreator<AssessmentItemDto>().createFromParcel(parcel))
        // A size int precedes the items, so a size of 2 reads two AssessmentItemDto records after
        // the AssessmentDto.
        15 -> AssessmentResponse(
            parcelableCreator<AssessmentDto>().createFromParcel(parcel),
            parcel.readInt().let { size ->
                ArrayList<AssessmentItemDto>(size).also { list ->
                    repeat(size) { list.add(parcelableCreator<AssessmentItemDto>().createFromParcel(parcel)) }
                }
            }
        )
        24 -> ClientRequest(ClientDto.CREATOR.createFromParcel(parcel))
        // Each nullable boolean takes two ints: the presence flag, then the value, where nonzero
        // means true.
        25 -> GatedFeatures(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
        // Both strings are read without a flag, and the last must be non-null or !! throws.
        26 -> ImageDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ParentDto.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()!!
        )
        else -> throw IllegalArgumentException("No parcelable model of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        14 -> arrayOfNulls<AssessmentItemRequestResponse>(size)
        15 -> arrayOfNulls<AssessmentResponse>(size)
        24 -> arrayOfNulls<ClientRequest>(size)
        25 -> arrayOfNulls<GatedFeatures>(size)
        26 -> arrayOfNulls<ImageDto>(size)
        else -> throw IllegalArgumentException("No parcelable model of kind $kind")
    } as Array<T?>
}
