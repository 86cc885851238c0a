/*
 * Wraps one message under the JSON key message; it can also be passed as an Android Parcel.
 */
package co.mellalin.messages.data.network.model.list

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ConversationMessageRequestModel(
    @Json(name = "message")
    public val message: MessageRequestModel
) : Parcelable
