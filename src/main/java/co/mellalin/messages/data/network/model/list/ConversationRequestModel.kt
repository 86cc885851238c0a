/*
 * Wraps a ConversationDetailRequestModel under the JSON key "conversation"; @Parcelize supplies
 * its Parcelable implementation.
 */
package co.mellalin.messages.data.network.model.list

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ConversationRequestModel(
    @Json(name = "conversation")
    val conversation: ConversationDetailRequestModel
) : Parcelable
