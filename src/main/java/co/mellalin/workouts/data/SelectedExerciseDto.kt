/*
 * Parcelable exercise selection that Moshi reads and writes, with a nullable id and name; id falls
 * back to -1 when its key is absent.
 */
package co.mellalin.workouts.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class SelectedExerciseDto(
    @Json(name = "id") val id: Long? = -1L,
    @Json(name = "name") val name: String? = ""
) : Parcelable, BaseCoreItem
