/*
 * Holds four optional lists of tag strings, read from JSON by Moshi under snake_case keys. It also
 * implements Parcelable by hand, writing and reading the lists in one fixed order.
 */
package co.mellalin.workouts.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagsDto(
    @Json(name = "type") val type: List<String>?,
    @Json(name = "primary_muscles") val primaryMuscles: List<String>?,
    @Json(name = "plane") val plane: List<String>?,
    @Json(name = "pattern") val pattern: List<String>?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagsDto> = object : Parcelable.Creator<TagsDto> {
            // Reads the lists in the order writeToParcel wrote them: type, primaryMuscles, plane,
            // pattern. Changing one order without the other would mix the fields up.
            override fun createFromParcel(parcel: Parcel): TagsDto = TagsDto(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<TagsDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A null list is written as a null entry, and createStringArrayList reads it back as null, so
     * a null list stays null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(type)
        out.writeStringList(primaryMuscles)
        out.writeStringList(plane)
        out.writeStringList(pattern)
    }
}
