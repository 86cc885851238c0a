/*
 * Names a member by a type string and a numeric id; it is Parcelable and written to JSON as
 * member_type and member_id.
 */
package co.mellalin.messages.data.network.model.list

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MemberRequestModel(
    @Json(name = "member_type")
    val memberType: String,
    @Json(name = "member_id")
    val memberId: Long,
) : Parcelable {

    override fun describeContents(): Int = 0
}
