/*
 * Holds one day's nutrition log for a client: goal and actual values for calories, carbs, fat,
 * protein and fiber, plus a due date, notes, two flags and attachments. Moshi maps it to and from
 * JSON through the generated DailyNutritionLogDtoJsonAdapter, which falls back to these
 * constructor defaults for any key the JSON lacks. writeToParcel flattens the same fields into a
 * Parcel in declaration order and CREATOR rebuilds it, so both sides must agree on that order.
 */
package co.mellalin.nutrition.data

import android.os.Parcel
import android.os.Parcelable
import app.auth.MultiTypeParcelCreator
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import parcel.ParcelUtils

/**
 * The defaults here are what a JSON object gets for missing keys: isEditable and
 * caloriesSetByClient become true, attachments an empty list, clientId 0 and every nullable field
 * null.
 */
@JsonClass(generateAdapter = true)
data class DailyNutritionLogDto(
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "client_id")
    val clientId: Long = 0L,
    @Json(name = "due")
    val due: String? = null,
    @Json(name = "is_editable")
    val isEditable: Boolean = true,
    @Json(name = "notes")
    val notes: String? = null,
    @Json(name = "calories_set_by_client")
    val caloriesSetByClient: Boolean = true,
    @Json(name = "attachments")
    val attachments: List<AttachmentDto> = listOf(),
    @Json(name = "goal_calories")
    val goalCalories: Int? = null,
    @Json(name = "actual_calories")
    val actualCalories: Int? = null,
    @Json(name = "goal_carbs")
    val goalCarbs: Int? = null,
    @Json(name = "actual_carbs")
    val actualCarbs: Int? = null,
    @Json(name = "goal_fat")
    val goalFat: Int? = null,
    @Json(name = "actual_fat")
    val actualFat: Int? = null,
    @Json(name = "goal_protein")
    val goalProtein: Int? = null,
    @Json(name = "actual_protein")
    val actualProtein: Int? = null,
    @Json(name = "goal_fiber")
    val goalFiber: Int? = null,
    @Json(name = "actual_fiber")
    val actualFiber: Int? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A nullable Long is written as a presence marker, a lone 0 for null or 1 followed by the
        // value, so a reader can tell a missing id from an id of 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeLong(clientId)
        dest.writeString(due)
        dest.writeInt(if (isEditable) 1 else 0)
        dest.writeString(notes)
        dest.writeInt(if (caloriesSetByClient) 1 else 0)
        // The count comes first so the reader knows how many parcelables follow; an empty list
        // writes only the 0.
        dest.writeInt(attachments.size)
        val attachmentsIterator = attachments.iterator()
        while (attachmentsIterator.hasNext()) {
            val attachment = attachmentsIterator.next() as Parcelable
            dest.writeParcelable(attachment, flags)
        }
        // Each nutrient repeats the id scheme for null, a single 0, while a present value goes to
        // ParcelUtils.writeIntAndInteger with marker 1. All ten are written in declaration order,
        // goal before actual.
        if (goalCalories == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, goalCalories)
        }
        if (actualCalories == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, actualCalories)
        }
        if (goalCarbs == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, goalCarbs)
        }
        if (actualCarbs == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, actualCarbs)
        }
        if (goalFat == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, goalFat)
        }
        if (actualFat == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, actualFat)
        }
        if (goalProtein == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, goalProtein)
        }
        if (actualProtein == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, actualProtein)
        }
        if (goalFiber == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, goalFiber)
        }
        if (actualFiber == null) {
            dest.writeInt(0)
        } else {
            ParcelUtils.writeIntAndInteger(dest, 1, actualFiber)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DailyNutritionLogDto> = MultiTypeParcelCreator(21)
    }
}
