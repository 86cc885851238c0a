/*
 * Wraps a single AssessmentItemDto under the JSON key assessment_item and makes the wrapper
 * Parcelable.
 */
package co.mellalin.assessment.data

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssessmentItemRequestResponse(
    @Json(name = "assessment_item") val assessmentItem: AssessmentItemDto,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssessmentItemRequestResponse> = ParcelCreator(14)
    }

    /**
     * Writes only the wrapped item's parcel data, so the CREATOR must read back exactly that data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        assessmentItem.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

}
