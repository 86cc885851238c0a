/*
 * Holds one assessment and its items as read from JSON, with items defaulting to an empty list
 * when the key is absent.
 */
package co.mellalin.assessment.data

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssessmentResponse(
    @Json(name = "assessment") val assessment: AssessmentDto,
    @Json(name = "assessment_items") val assessmentItems: List<AssessmentItemDto> = emptyList(),
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssessmentResponse> = ParcelCreator(15)
    }

    /**
     * The parcel holds the assessment, then the item count, then each item; a reader must consume
     * them in that order to split the items correctly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        assessment.writeToParcel(out, flags)
        out.writeInt(assessmentItems.size)
        assessmentItems.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int = 0

}
